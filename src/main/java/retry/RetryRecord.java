package retry;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import galvezo.core.PointManager;

@Entity(tableName = "retryRecords", indices = {@Index(value = {"actionId"}, unique = true)})
public class RetryRecord {
    @PrimaryKey(autoGenerate = true)
    public int id;
    //动作ID（唯一索引）
    public String actionId;
    //创建记录时生成的token
    public String token;
    //重试次数，初始为1
    public int retryCount;
    //重试次数限制
    public int retryLimit;
    //最近一次安排重试的时间戳
    public long createTime;
    //下次重试的时间戳
    public long expireTime;
    //重试时间间隔
    public int interval;
    //重试记录的优先级
    public int priority;



    public RetryRecord(String actionId, int retryLimit, int interval, int priority) {
        this.actionId = actionId;
        // Needs PointManager to hold a session at construction time, because the token is read
        // from it here.
        this.token = PointManager.getInstance().getSession().getToken();
        this.retryLimit = retryLimit;
        this.retryCount = 1;
        this.interval = interval;
        this.priority = priority;
    }

    public void incrementRetryCount() {
        this.retryCount++;
    }

    public void schedule(long interval) {
        this.createTime = System.currentTimeMillis();
        // Uses the argument, not the interval field. For example, interval 5000 at time 1000 gives
        // expireTime 6000.
        this.expireTime = this.createTime + interval;
    }

    public String getActionId() {
        return actionId;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getInterval() {
        return interval;
    }

    public String getToken() {
        return token;
    }

    // Leaves createTime, interval and priority as they are; only the count, the limit and
    // expireTime change.
    public void reset(int retryLimit) {
        this.retryCount = 1;
        this.retryLimit = retryLimit;
        this.expireTime = 0;
    }
}
