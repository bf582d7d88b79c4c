/*
 * Resolves a component of the requested type through ComponentResolver, always using the provider
 * for the application context rather than the passed context.
 */
package app.context;

import android.content.Context;

import component.ComponentResolver;
import app.backpressure.ComponentProvider;

public final class ServiceProvider {
    public static <T> T get(Context context, Class<T> componentType) {
        return ComponentResolver.resolveComponent(
                ComponentProvider.forContext(context.getApplicationContext()),
                componentType
        );
    }
}
