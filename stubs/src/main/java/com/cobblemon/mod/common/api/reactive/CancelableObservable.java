// Stand-in for Cobblemon's CancelableObservable.
package com.cobblemon.mod.common.api.reactive;

public class CancelableObservable<T> extends EventObservable<T> {
}
