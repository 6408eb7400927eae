// Stand-in for Cobblemon's EventObservable: keeps its handlers and calls them in priority order for each posted event.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Priority> priorities = new ArrayList<>();
    private final List<Function1<? super T, Unit>> handlers = new ArrayList<>();

    public synchronized ObservableSubscription<T> subscribe(Priority priority, Function1<? super T, Unit> handler) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index).compareTo(priority) <= 0) index++;
        priorities.add(index, priority);
        handlers.add(index, handler);
        // The subscription returned here holds nothing, so a handler cannot be removed once added;
        // Cobblemon's subscription can unsubscribe it.
        return new ObservableSubscription<>();
    }

    public void emit(T event) {
        List<Function1<? super T, Unit>> current;
        synchronized (this) {
            current = List.copyOf(handlers);
        }
        for (Function1<? super T, Unit> handler : current) handler.invoke(event);
    }
}
