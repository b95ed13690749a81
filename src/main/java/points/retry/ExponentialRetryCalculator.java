/*
 * Exponential backoff: the delay is the strategy's base delay times a power of two that depends on
 * the retry count.
 */
package points.retry;

import com.vivo.galvezo.bean.ActionConfigBean;

import galvezo.util.LogUtils2;
import retry.RetryRecord;

public class ExponentialRetryCalculator extends RetryDelayCalculator {
    public ExponentialRetryCalculator(ActionConfigBean.RetryStrategy strategy) {
        super(strategy);
    }

    @Override
    public long computeDelay(RetryRecord retryRecord) {
        int retryCount = retryRecord.getRetryCount();
        int index = retryCount > 0 ? retryCount - 1 : retryCount;

        // A retry count of 0 or 1 gives 2. A count of 3 gives index 2 and pow 8, so a base of 1000
        // gives 8000.
        long pow=2L << index;
        long tempDelay = strategy.getDelayTime() * pow;

        LogUtils2.debug("ExponentialRetryStrategy", "computeDelayTime = " + tempDelay);
        return tempDelay;
    }
}
