/*
 * Member-less interface, usable only as a type for injection or marking.
 */
package io.talvilia.android.network

interface MapKitJsService
