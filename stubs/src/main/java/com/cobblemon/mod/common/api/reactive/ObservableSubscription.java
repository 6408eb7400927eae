// Stand-in for Cobblemon's ObservableSubscription.
package com.cobblemon.mod.common.api.reactive;

public class ObservableSubscription<T> {
}
