// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, Google's repository only):
// the process-wide owner whose Lifecycle the application adds its observer to.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final Lifecycle lifecycle = new Lifecycle() {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();

        @Override
        public void addObserver(LifecycleObserver observer) {
            // Lifecycling checks the @OnLifecycleEvent methods and adapts them, as the library does.
            LifecycleEventObserver adapted = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, adapted);
            adapted.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            // Always CREATED, and observers only get ON_CREATE; the library's process owner moves
            // to STARTED and RESUMED while an activity shows.
            return State.CREATED;
        }
    };

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
