// Generated per app by data binding (hand-written here: no annotation processor runs).
// The mapper DataBindingUtil asks: the app module's own.
package android.databinding;

class DataBinderMapperImpl extends com.quarotec.magnetictherapy.DataBinderMapperImpl {
}
