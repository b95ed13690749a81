/*
 * Random delay chosen uniformly between the strategy's random minimum and maximum, with both ends
 * included.
 */
package points.retry;

import com.vivo.galvezo.bean.ActionConfigBean;

import java.util.Random;

import galvezo.util.LogUtils2;
import retry.RetryRecord;

public class RandomRetryCalculator extends RetryDelayCalculator {
    public RandomRetryCalculator(ActionConfigBean.RetryStrategy strategy) {
        super(strategy);
    }

    @Override
    public long computeDelay(RetryRecord retryRecord) {
        long randomMax = strategy.getRandomMax();
        long randomMin = strategy.getRandomMin();
        // nextInt(max - min + 1) returns 0 to (max - min). For example, min 100 and max 300 give
        // 100 to 300.
        long randomDelayTime = randomMin + new Random().nextInt((int) (randomMax - randomMin + 1));

        LogUtils2.debug("RandomRetryStrategy", "computeDelayTime = " + randomDelayTime);
        return randomDelayTime;

    }

}
