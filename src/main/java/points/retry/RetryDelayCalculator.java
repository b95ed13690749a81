/*
 * Base class for retry delay strategies. create() chooses the subclass from the strategy's retry
 * type, and computeDelayTime() hands the retry record to that subclass's computeDelay(). Each
 * subclass reads its settings from the shared strategy field.
 */
package points.retry;

import android.os.Handler;
import android.os.Looper;

import com.vivo.galvezo.bean.ActionConfigBean;

import retry.RetryRecord;

public abstract class RetryDelayCalculator {
    protected ActionConfigBean.RetryStrategy strategy;

    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public RetryDelayCalculator(ActionConfigBean.RetryStrategy strategy) {

        this.strategy = strategy;

    }

    // retry type 1 is linear, 3 is exponential, anything else is random
    public static RetryDelayCalculator create(ActionConfigBean.RetryStrategy strategy) {
        if (strategy.getRetryType() == 1) {
            return new LinearRetryCalculator(strategy);
        } else if (strategy.getRetryType() == 3) {
            return new ExponentialRetryCalculator(strategy);
        } else {
            return new RandomRetryCalculator(strategy);
        }
    }

    public long computeDelayTime(RetryRecord retryRecord){
        return computeDelay(retryRecord);

    }

    /**
     * Returns the delay for the attempt described by the record. Each subclass reads its
     * parameters from strategy.
     */
    public abstract long computeDelay(RetryRecord retryRecord);

}
