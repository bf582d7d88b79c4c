/*
 * Contract that the generated component is cast to, so that GradeUnderstandingActivity can be
 * injected.
 */
package io.talvilia.android.Help;

public interface GradeUnderstandingInjector {
  void injectGradeUnderstandingActivity(GradeUnderstandingActivity theGradeUnderstandingActivity);
}
