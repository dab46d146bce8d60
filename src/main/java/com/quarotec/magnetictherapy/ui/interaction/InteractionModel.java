/*
 * Empty observable model bound into the interaction layout next to the presenter.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.databinding.BaseObservable;

/**
 * 交互的 model
 */

public class InteractionModel extends BaseObservable {

    public InteractionModel() {
    }
}
