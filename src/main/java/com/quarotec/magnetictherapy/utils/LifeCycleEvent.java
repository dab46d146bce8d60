package com.quarotec.magnetictherapy.utils;

/**
 * Lifecycle steps that BaseActivity and BaseFragment emit on their lifecycleSubject.
 */
public enum LifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
