// Stand-in for Rx2Timer (com.pacific.timer): a countdown over RxJava 2's Observable.interval,
// calling back on the main thread with the count left: take, take-1, ..., 0, then onComplete.
package com.pacific.timer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

public class Rx2Timer {
    private final long mInitialDelay, mPeriod, mTake;
    private final TimeUnit mUnit;
    private final OnCount mOnCount;
    private final OnComplete mOnComplete;
    private Disposable mDisposable;

    private Rx2Timer(Builder b) {
        mInitialDelay = b.initialDelay;
        mPeriod = b.period;
        mTake = b.take;
        mUnit = b.unit;
        mOnCount = b.onCount;
        mOnComplete = b.onComplete;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Starts (or restarts) the countdown from take. */
    public Rx2Timer start() {
        stop();
        mDisposable = Observable.interval(mInitialDelay, mPeriod, mUnit)
                .take(mTake + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) {
                        return mTake - tick;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) {
                        if (mOnCount != null) mOnCount.onCount(count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        RxJavaPlugins.onError(e);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        if (mOnComplete != null) mOnComplete.onComplete();
                    }
                });
        return this;
    }

    public void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public interface OnCount {
        void onCount(Long count);
    }

    public interface OnComplete {
        void onComplete();
    }

    /** Defaults: no initial delay, period 1, seconds, take 0 (one tick after the delay, then complete). */
    public static class Builder {
        private long initialDelay, period = 1, take;
        private TimeUnit unit = TimeUnit.SECONDS;
        private OnCount onCount;
        private OnComplete onComplete;

        public Builder initialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder unit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder take(long take) {
            this.take = take;
            return this;
        }

        public Builder onCount(OnCount onCount) {
            this.onCount = onCount;
            return this;
        }

        public Builder onComplete(OnComplete onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
