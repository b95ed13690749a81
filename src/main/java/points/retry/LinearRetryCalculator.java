/*
 * Fixed delay: every retry waits the strategy's base delay, whatever the retry count.
 */
package points.retry;

import com.vivo.galvezo.bean.ActionConfigBean;

import galvezo.util.LogUtils2;
import retry.RetryRecord;

public class LinearRetryCalculator extends RetryDelayCalculator {
    public LinearRetryCalculator(ActionConfigBean.RetryStrategy strategy) {
        super(strategy);
    }

    @Override
    public long computeDelay(RetryRecord retryRecord) {
        LogUtils2.debug("LinearRetryStrategy", "computeDelayTime = " + strategy.getDelayTime());

        return strategy.getDelayTime();

    }
}
