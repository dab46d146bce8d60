// Stand-in for RxBus2's RxBusMode: Main delivers events on the main thread.
package com.michaelflisar.rxbus2.rx;

public enum RxBusMode {
    Main
}
