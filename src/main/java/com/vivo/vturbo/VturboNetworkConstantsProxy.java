/*
 * Holds the integer and string constants used to talk to the network service. There are bit flags
 * an app ORs together to choose events, the message IDs those events arrive under, license and
 * capability bit sets, and key names with allowed values for each notification. Event IDs and keys
 * for reports from the app to the system are also here, along with result codes. Flag groups are
 * combined with OR and tested with AND. The value groups are plain enumerations, and several
 * groups reuse the same small numbers, so a value only means something next to the key or group it
 * came from.
 */
package com.vivo.vturbo;

/**
 * Every field here is implicitly public static final, and these are compile-time constants copied
 * into the code that reads them, so a changed value reaches callers only after they are
 * recompiled.
 */
public interface VturboNetworkConstantsProxy {
    /**无效的SUBID*/
    int SUBID_INVALID = -1;
    /**默认的单个PID能注册的Listener限制的数量*/
    int DEFAULT_PER_PID_REGISTRATION_LIMIT = 6;
    //notifier event
    /**无监听内容*/
    int EVENT_VTURBO_NETWORK_NONE = 0;
    /**qoe内容事件*/
    int EVENT_VTURBO_NETWORK_QOE_INFO = 1;
    /**预加载内容事件*/
    int EVENT_VTURBO_NETWORK_PRELOAD = 1 << 1;
    /**运营商信息反馈事件*/
    int EVENT_VTURBO_NETWORK_CARRIER_INFO = 1 << 2;
    /**网络阻断信息事件*/
    int EVENT_VTURBO_NETWORK_BLOCK_INFO = 1 << 3;
    /**网络切换信息事件*/
    int EVENT_VTURBO_NETWORK_SWITCH = 1 << 4;
    /**Socket加速事件*/
    int EVENT_VTURBO_NETWORK_SOCKET_ACC_INFO  = 1 << 5;
    /**QUIC加速事件*/
    int EVENT_VTURBO_NETWORK_STREAM_ACC_INFO = 1 << 6;
    /**设备QoS事件*/
    int EVENT_VTURBO_NETWORK_DEV_QOS = 1 << 7;
    /**应用QoS事件*/
    int EVENT_VTURBO_NETWORK_APP_QOS = 1 << 8;
    /**双卡双流事件*/
    int EVENT_VTURBO_NETWORK_DUAL_DATA_USABLE = 1 << 9;
    /**场景感知事件*/
    int EVENT_VTURBO_NETWORK_SCENE_INFO = 1 << 10;
    /**
     * 0x7ff = 2047 = 2^11 - 1, the OR of all eleven event flags from 1 up to 1 << 10; an event
     * added at 1 << 11 is left out unless this becomes 0xfff.
     */
    int EVENT_ALL = 0x7ff;

    //Message ID
    /**服务刷新*/
    int MESSAGE_ID_SERVICE_RESET = 100;
    /**qoe监听Msg ID*/
    int MESSAGE_ID_QOE_INFO_NOTIFY = 101;
    /**预加载反馈Msg ID*/
    int MESSAGE_ID_PRELOAD_NOTIFY = 102;
    /**运营商信息反馈事件*/
    int MESSAGE_ID_CARRIER_INFO_NOTIFY = 103;
    /**网络阻断信息Msg ID*/
    int MESSAGE_ID_NETWORK_BLOCK_NOTIFY= 104;
    /**网络切换信息Msg ID*/
    int MESSAGE_ID_NETWORK_SWITCH = 105;
    /**Socket加速信息Msg ID*/
    int MESSAGE_ID_SOCKET_ACC_INFO_NOTIFY = 106;
    /**QUIC加速信息Msg ID*/
    int MESSAGE_ID_STREAM_ACC_INFO_NOTIFY = 107;
    /**设备QoS信息Msg ID*/
    int MESSAGE_ID_DEV_QOS_INFO_NOTIFY = 108;
    /**应用QoS信息Msg ID*/
    int MESSAGE_ID_APP_QOS_INFO_NOTIFY = 109;
    /**双卡双流信息Msg ID*/
    int MESSAGE_ID_DUAL_DATA_USABLE_NOTIFY = 110;
    /**场景感知信息Msg ID*/
    int MESSAGE_ID_SCENE_INFO_NOTIFY = 111;

    //License
    /**无权益*/
    int LICENSE_VTURBO_NETWORK_NONE = 0;
    /**可以订阅通知*/
    int LICENSE_VTURBO_NETWORK_AWARE = 1;
    /**可以使用多网并发*/
    int LICENSE_VTURBO_NETWORK_CONCURRENCY = 1 << 1;
    /**可以使用卫星通信*/
    int LICENSE_VTURBO_NETWORK_SATELLITE = 1 << 2;
    /**可以使用网络加速*/
    int LICENSE_VTURBO_NETWORK_ACCELERATE = 1 << 3;
    /**全部权益*/
    int LICENSE_ALL = 0xf;

    //能力列表定义，可以根据业务进行能力组合
    /**无能力*/
    int CAPABILITY_VTURBO_NETWORK_NONE = 0;
    /**能力:预加载、qoe及运营商信息*/
    int CAPABILITY_VTURBO_NETWORK_PRELOAD_QOE_CARRIER_INFO = 1;
    /**能力:支撑业务开关：是否支持通知app qoe到系统*/
    int CAPABILITY_VTURBO_NETWORK_NOTIFY_APP_QOE_TO_SYSTEM = 1 << 1;
    /**能力:网络阻断信息*/
    int CAPABILITY_VTURBO_NETWORK_BLOCK_INFO = 1 << 2;
    /**能力:切网信息*/
    int CAPABILITY_VTURBO_NETWORK_SWITCH = 1 << 3;
    /**能力:Socket加速*/
    int CAPABILITY_VTURBO_NETWORK_SOCKET_ACC_INFO = 1 << 4;
    /**能力:QUIC加速*/
    int CAPABILITY_VTURBO_NETWORK_STREAM_ACC_INFO = 1 << 5;
    /**能力:QoS*/
    int CAPABILITY_VTURBO_NETWORK_QOS_INFO = 1 << 6;
    /**能力:双卡双流V2*/
    int CAPABILITY_VTURBO_NETWORK_DUAL_DATA_V2 = 1 << 7;
    /**能力:场景感知*/
    int CAPABILITY_VTURBO_NETWORK_SCENE_AWARE = 1 << 8;

    /**
     ** 设备qoe变化
     *  received:{}
     *  bundle
     *   KEY_STALLSTATE               int，可取值：
     *   VALUE_STALLSTATE_SMOOTH      流畅状态
     *   VALUE_STALLSTATE_STALL       卡顿状态
     *   KEY_STALLREASON              int，可取值：
     *   VALUE_STALLREASON_DECODE        解码卡顿
     *   VALUE_STALLREASON_SERVER        服务卡顿
     *   VALUE_STALLREASON_HIGH_LOST_RATE  高丢包
     *   VALUE_STALLREASON_HIGH_OFO      高乱序
     *   VALUE_STALLREASON_HIGH_JETTER   高抖动
     *   VALUE_STALLREASON_HIGH_LATENCY  高时延
     *   KEY_STALLLEVEL               int，可取值：
     *   VALUE_STALLLEVEL_LIGHT       轻微卡顿
     *   VALUE_STALLLEVEL_MID         中度卡顿
     *   VALUE_STALLLEVEL_SERIOUS     严重卡顿
     *   KEY_SCENETYPE                int，可取值 VALUE_SCENE_*
     * */
    /**qoe状态*/
    String KEY_STALLSTATE = "stallState";
    /**
     * Stall states form the range 0 to 2, with UNKNOWN at 0.
     */
    int VALUE_STALLSTATE_UNKNOWN = 0;
    int VALUE_STALLSTATE_SMOOTH = 1;
    int VALUE_STALLSTATE_STALL = 2;
    /**
     * MIN and MAX alias the ends of the range, so a state appended after STALL needs MAX pointed
     * at it.
     */
    int VALUE_STALLSTATE_MAX = VALUE_STALLSTATE_STALL;
    int VALUE_STALLSTATE_MIN = VALUE_STALLSTATE_UNKNOWN;
    /** qoe异常原因*/
    String KEY_STALLREASON = "stallReason";
    /**
     * Reasons are an enumeration from 0 to 6, not bits: DECODE | SERVER = 3 would read as
     * HIGH_LOST_RATE, so one value carries one reason.
     */
    int VALUE_STALLREASON_UNKNOWN = 0;
    int VALUE_STALLREASON_DECODE = 1;
    int VALUE_STALLREASON_SERVER = 2;
    int VALUE_STALLREASON_HIGH_LOST_RATE = 3;
    int VALUE_STALLREASON_HIGH_OFO = 4;
    int VALUE_STALLREASON_HIGH_JETTER = 5;
    int VALUE_STALLREASON_HIGH_LATENCY = 6;
    int VALUE_STALLREASON_MIN = VALUE_STALLREASON_UNKNOWN;
    int VALUE_STALLREASON_MAX = VALUE_STALLREASON_HIGH_LATENCY;
    /** qoe异常等级*/
    String KEY_STALLLEVEL = "stallLevel";
    /**
     * Levels rise with severity, LIGHT 1 to SERIOUS 3, so a larger value is a worse stall and 0 is
     * unknown.
     */
    int VALUE_STALLLEVEL_UNKNOWN = 0;
    int VALUE_STALLLEVEL_LIGHT = 1;
    int VALUE_STALLLEVEL_MID = 2;
    int VALUE_STALLLEVEL_SERIOUS = 3;
    int VALUE_STALLLEVEL_MAX = VALUE_STALLLEVEL_SERIOUS;
    int VALUE_STALLLEVEL_MIN = VALUE_STALLLEVEL_UNKNOWN;
    /** qoe场景类型*/
    String KEY_SCENETYPE = "sceneType";
    /**
     * Scene types run from 0 to 16 without gaps, a separate numbering from PRELOAD_SCENE_* and
     * SCENE_* below.
     */
    int VALUE_SCENE_UNKNOWN = 0;                   //unknown
    int VALUE_SCENE_SHORT_VIDEO_PLAY = 1;          //短视频观看（快手、抖音......）
    int VALUE_SCENE_LIVE_PLAY = 2;                 //直播观看（快手、抖音......）
    int VALUE_SCENE_UPLOAD = 3;                    //上传文件
    int VALUE_SCENE_DOWNLOAD = 4;                  //下载文件（apk、电影、电视剧......）
    int VALUE_SCENE_SEARCH = 5;                    //浏览搜索结果（微信、手机淘宝......）
    int VALUE_SCENE_SURF_WEBSITE = 6;              //浏览网页（微信、手机淘宝......）
    int VALUE_SCENE_REALTIME_VOICE = 7;            //实时语音（微信语音、QQ语音、直播语音......）
    int VALUE_SCENE_REALTIME_VIDEO = 8;            //实时视频（小视频对拍、视频会议、直播视频......）
    int VALUE_SCENE_GAME = 9;                      //游戏（王者荣耀、小程序游戏、云游戏、游戏弹窗广告......）
    int VALUE_SCENE_REALTIME_GAME = 10;            //实时游戏
    int VALUE_SCENE_LONG_VIDEO_PLAY = 11;          //长视频播放（腾讯视频、爱奇艺、B站动漫、预缓冲、预下载...）
    int VALUE_SCENE_LIVE_UPLOAD = 12;              //直播推流（微信视频号、抖音直播间、快手直播间...）
    int VALUE_SCENE_MUSIC = 13;                    //音乐播放
    int VALUE_SCENE_SCANING = 14;                  //扫一扫
    int VALUE_SCENE_CHAT = 15;                     //聊天消息收发(微信、QQ等聊天上传下载如文本、表情、多媒体等)
    int VALUE_SCENE_MEETING = 16;                  //视频会议
    /**
     * MAX aliases MEETING (16); an appended scene needs this alias moved so the 0..MAX range still
     * covers it.
     */
    int VALUE_SCENE_MAX = VALUE_SCENE_MEETING;
    int VALUE_SCENE_MIN = VALUE_SCENE_UNKNOWN;

    /**qoe事件通知，参比qoe事件上报的bundle，主要用于切网时，将qoe结果进行通知*/
    String KEY_STALLPROMPT = "stallPrompt";
    int VALUE_STALLPROMPT_NONE = 0; // 内部使用
    int VALUE_STALLPROMPT = 1;      //1：qoe劣化
    int VALUE_STALLPROMPT_MIN = VALUE_STALLPROMPT_NONE;
    int VALUE_STALLPROMPT_MAX = VALUE_STALLPROMPT;

    /**qoe事件上报的bundle，主要用于切网时，如果注册qoe感知的app，处于劣化过程中，会收到劣化事件上报，根据qoeSubId可以将该卡的link回收掉*/
    String QOE_KEY_SUBID = "qoeSubId";
    /**
     * There is no 0 here: UNKNOWN is -1, BAD 1 and GOOD 2, so an int left at 0 matches none of
     * them.
     */
    String QOE_KEY_LEVEL = "qoeLevel";
    int QOE_LEVEL_UNKNOWN = -1;             //未知
    int QOE_LEVEL_BAD = 1;                  //差
    int QOE_LEVEL_GOOD = 2;                 //良

    /**qoe场景类型,预加载时上报场景*/
    String PRELOAD_KEY_SCENE = "preloadScene";
    /**
     * These start at 1 and differ from SCENE_*: tunnel is 3 here but 4 there, elevator 4 here but
     * 3 there, and high-speed rail 5 here but 2 there, so values must not be carried from one key
     * to the other.
     */
    int PRELOAD_SCENE_SUBWAY = 1;           //地铁通信
    int PRELOAD_SCENE_COMMUTE = 2;          //公共交通
    int PRELOAD_SCENE_TUNNEL = 3;           //隧道
    int PRELOAD_SCENE_ELEVATOR = 4;         //电梯
    int PRELOAD_SCENE_HIGH_SPEED_RAIL = 5;  //高铁
    int PRELOAD_SCENE_AIRPORT = 6;          //飞机通信

    //预加载TraceId字段名定义
    String PRELOAD_TRACE_KEY_ID = "preloadTraceId";

    //运营商信息反馈字段名定义
    String CARRIER_INFO_SPEED_LIMIT_KEY_ID = "carrierInfoSpeedLimit";
    String CARRIER_INFO_SUBID_KEY_ID = "carrierInfoSubId";
    String CARRIER_INFO_SPEED_LIMIT_KEY_AMBR_DL = "ambr_dl";
    String CARRIER_INFO_SPEED_LIMIT_KEY_AMBR_UP = "ambr_up";
    String CARRIER_INFO_OVERDUE_KEY_ID = "carrierInfoOverdue";

    //网络阻断信息字段名定义
    //当前处于的网络阻断阶段的字段名
    String NETWORK_BLOCK_STAGE_KEY = "stage";
    //该通知有多久的时间结束
    String NETWORK_BLOCK_ADVANCE_NOTIFY_TIME_KEY = "advanceTime";
    //网络阻断的原因
    String NETWORK_BLOCK_REASON_KEY = "reason";
    //网络阻断阶段
    int NETWORK_BLOCK_STAGE_UNKNOWN = 0;
    /**
     * A block notification's stage is 1 before the block or 2 after recovery, and 0 when unknown.
     */
    int NETWORK_BLOCK_STAGE_BEFORE_BLOCK = 1;
    int NETWORK_BLOCK_STAGE_AFTER_RECOVER = 2;
    //网络阻断的原因
    int NETWORK_BLOCK_REASON_UNKNOWN = 0;
    int NETWORK_BLOCK_REASON_FROZEN = 1;

    /**网络状态*/
    int NETWORK_STATE_NONE = 0;
    /**
     * The states are distinct bits 1, 2 and 4 with 0 for none, so an OR of them stays decodable,
     * e.g. WLAN0 | CELLUAR0 = 5.
     */
    int NETWORK_STATE_WLAN0 = 1;
    int NETWORK_STATE_WLAN1 = 2;
    int NETWORK_STATE_CELLUAR0 = 4;

    /** 流加速事件状态 */
    int STREAM_ACC_STATE_NONE = 0;
    /**
     * The states are bits 1 and 2, and ALL = 1 | 2 = 3; they travel under streamAccStateBitMask,
     * so test them with AND rather than equality.
     */
    int STREAM_ACC_STATE_LOCAL_SCHED = 1;
    int STREAM_ACC_STATE_CARRIER_QOS_ACC = 2;
    int STREAM_ACC_ALL = 3;
    /** 流加速通知类型：加速状态变化 */
    int STREAM_ACC_NOTIFY_TYPE_ACC_STATE_CHANGED = 1;
    /** 流加速错误码 */
    int STREAM_ACC_ERROR_GENERIC = -1;
    /**
     * These errors use -1 to -5, the same numbers as the dual-data detailed error codes, so the
     * group a code came from decides its meaning.
     */
    int STREAM_ACC_ERROR_PARA_ERROR = -2;
    int STREAM_ACC_ERROR_TIME_OUT = -3;
    int STREAM_ACC_ERROR_SK_NOT_FOUND = -4;
    int STREAM_ACC_ERROR_SK_DISCONN = -5;
    /** 流加速通知字段名 */
    String STREAM_ACC_KEY_STREAM_ID = "streamId";
    /**
     * The strings are the key names themselves; renaming a constant is harmless, but changing its
     * string breaks readers that still use the old one.
     */
    String STREAM_ACC_KEY_NOTIFY_TYPE = "streamAccNotifyType";
    String STREAM_ACC_KEY_STATE = "streamAccStateBitMask";
    String STREAM_ACC_KEY_ERROR_CODE = "streamAccErrorCode";
    String STREAM_ACC_KEY_QOS_BEGIN_TIME = "streamAccQosBeginTime";
    String STREAM_ACC_KEY_QOS_END_TIME = "streamAccQosEndTime";

    /** 场景感知字段名 */
    String SCENE_KEY_ID = "sceneId";
    /** 场景感知取值 */
    int SCENE_UNKNOWN = 0;
    /**
     * CONCERT (5) has no preload counterpart, and the order here is not the order of
     * PRELOAD_SCENE_*.
     */
    int SCENE_SUBWAY = 1;
    int SCENE_HIGH_SPEED_RAIL = 2;
    int SCENE_ELEVATOR = 3;
    int SCENE_TUNNEL = 4;
    int SCENE_CONCERT = 5;

    /**
     * 双卡双流能力状态变化change事件携带参数键值对
     * DUAL_DATA_KEY_IS_USABLE   双卡双流是否可用
     * */
    String DUAL_DATA_KEY_IS_USABLE = "dualDataIsUsable";

    /**
     * 切网前变量的前缀
     * */
    String ACC_KEY_OLD = "old_state";
    /**
     * 切网后变量的前缀
     * */
    String ACC_KEY_NEW = "new_state";

    /**
     * 应用到系统的Event Id定义
     *
     * ------------预加载------------
     * APPTOSYS_EVENT_ID_PRELOAD_FEEDBACK------------预加载反馈上报Event ID
     * bundle
     *   APPTOSYS_KEY_TRACE_ID    预加载反馈上报跟踪ID
     *   APPTOSYS_KEY_PRELOAD_FEEDBACK_RESULT        预加载后状态,取值：
     *   APPTOSYS_PRELOAD_FEEDBACK_RESULT_FAIL ---0
     *   APPTOSYS_PRELOAD_FEEDBACK_RESULT_SUCCESS - 1
     *   APPTOSYS_KEY_PRELOAD_FEEDBACK_IS_USED
     *   APPTOSYS_PRELOAD_FEEDBACK_USED  - 1  有用但是预加载失败了
     *   APPTOSYS_PRELOAD_FEEDBACK_RECEIVED --- 3  接收未执行
     *   APPTOSYS_PRELOAD_FEEDBACK_RECEIVED_NOT_EXECUTE --- 4  接收不执行
     *   APPTOSYS_EVENT_ID_PRELOAD_CACHE_USED ------------预加载缓存使用反馈上报
     *   bundle
     *   APPTOSYS_KEY_TRACE_ID    预加载反馈上报跟踪ID
     *   APPTOSYS_KEY_PRELOAD_FEEDBACK_RESULT      预加载缓存使用结果，取值：
     *   APPTOSYS_PRELOAD_FEEDBACK_RESULT_FAIL ---0
     *   APPTOSYS_PRELOAD_FEEDBACK_RESULT_SUCCESS - 1
     * */
    /**预加载相关的字段名及Event ID*/
    String APPTOSYS_KEY_EVENT_ID = "appToSysEventId";
    /**
     * The event ID goes under appToSysEventId and decides which of the other keys the report
     * carries.
     */
    String APPTOSYS_KEY_TRACE_ID = "traceId";
    String APPTOSYS_KEY_PRELOAD_FEEDBACK_RESULT = "isSuccess";
    int APPTOSYS_PRELOAD_FEEDBACK_RESULT_FAIL = 0;
    int APPTOSYS_PRELOAD_FEEDBACK_RESULT_SUCCESS = 1;
    String APPTOSYS_KEY_PRELOAD_FEEDBACK_IS_USED = "isUsed";
    /**
     * isUsed takes 1, 3 or 4; no value 2 is defined.
     */
    int APPTOSYS_PRELOAD_FEEDBACK_USED  = 1;
    int APPTOSYS_PRELOAD_FEEDBACK_RECEIVED  = 3;
    int APPTOSYS_PRELOAD_FEEDBACK_RECEIVED_NOT_EXECUTE  = 4;
    /**
     * Event IDs 2 and 3 select preload feedback and cache-use feedback, and both report isSuccess
     * as 0 or 1.
     */
    int APPTOSYS_EVENT_ID_PRELOAD_FEEDBACK  = 2;
    int APPTOSYS_EVENT_ID_PRELOAD_CACHE_USED  = 3;

    /**
     * ------------多网并发------------
     * APPTOSYS_KEY_NET_CONCURRENCY_NETWORK_TYPE   多网并发类型
     * APPTOSYS_KEY_NET_CONCURRENCY_RESULT         多网并发结果
     * */
    /**多网并发Event ID*/
    int APPTOSYS_EVENT_ID_MUTIL_NET_CONCURRENCY = 10;
    /**
     * A report with event ID 10 carries the type (0 or 1 below) under networkType and the outcome
     * under networkResult.
     */
    String APPTOSYS_KEY_NET_CONCURRENCY_NETWORK_TYPE = "networkType";
    String APPTOSYS_KEY_NET_CONCURRENCY_RESULT = "networkResult";
    /**取值：应用白名单内，WIFI可用，且使用默认网卡*/
    int APPTOSYS_VALUE_NET_CONCURRENCY_TYPE_WIFI_USE_DEFAULT = 0;
    /**应用白名单内，WIFI不可用，自动使用副网卡*/
    int APPTOSYS_VALUE_NET_CONCURRENCY_TYPE_USE_VICE = 1;
    /**取值：0，成功。其它，失败*/
    int APPTOSYS_VALUE_NET_CONCURRENCY_RESULT_OK = 0;
    int APPTOSYS_VALUE_NET_CONCURRENCY_RESULT_ERROR = -1;

    /**
     * General results are 0 for success and -100 to -109 for errors, apart from the small negative
     * codes of the other groups.
     */
    int RESULT_CODE_SUCCESS = 0;
    int RESULT_CODE_ERROR_UNSPECIFIED = -100;          //未知错误
    int RESULT_CODE_ERROR_SERVICE_NOT_FOUND = -101;    //服务未就绪
    int RESULT_CODE_ERROR_REMOTE_EXCEPTION = -102;     //夸进程调用失败
    int RESULT_CODE_ERROR_PARAM_INVALID = -103;        //入参无效
    int RESULT_CODE_ERROR_SYSTEM_EXCEPTION = -104;     //系统异常
    int RESULT_CODE_ERROR_LACK_PERMISSION = -105;      //调用方没有权限
    int RESULT_CODE_ERROR_AUTH_ERROR = -106;           //鉴权错误
    int RESULT_CODE_ERROR_NOT_AUTH = -107;             //未鉴权
    int RESULT_CODE_ERROR_NOT_FOREGROUND = -108;       //前后台限制
    int RESULT_CODE_ERROR_LISTEN_REACH_LIMITED = -109; //监听是否到达上限
    //双卡双流错误码
    //设备不支持
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_DEVICE_NOT_SUPPORT = -1;
    //未在有效设备白名单中
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_NOT_IN_ALLOW_LIST = -2;
    //设备未插入双卡双流基建
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_NOT_INSERT_DUAL_SIM = -3;
    //用户关闭了双卡双流
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_USER_SWITCH_DISABLE = -4;
    //SIM卡组合不符合限定组合
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_SIM_COMBINATION_NETWORK_NOT_MATCH = -5;
    //双卡未打开
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_NOT_DUAL_SIM_ENABLE = -6;
    //其它原因
    int RESULT_CODE_DUAL_DATA_DETAILED_ERROR_OTHER_REASON = -10;
    //双卡双流nddsIface状态变化
    int DUAL_DATA_NDDS_IFACE_ACTION_UP = 0;
    /**
     * UNKNOWN is -1 rather than 0 because 0 already means UP.
     */
    int DUAL_DATA_NDDS_IFACE_ACTION_DOWN = 1;
    int DUAL_DATA_NDDS_IFACE_ACTION_UPDATE = 2;
    int DUAL_DATA_NDDS_IFACE_ACTION_UNKNOWN = -1;
    /**卫星类型*/
    int SATELLITE_TYPE_TT  = 1;
    int SATELLITE_TYPE_BD  = 2;

    /**
     * ----------------QoS监听-----------------
     * */
    /**QoS查询性能差*/
    int NET_QOS_LEVEL_BAD = 2;
    /**QoS查询性能中*/
    int NET_QOS_LEVEL_NORMAL = 0;
    /**QoS查询性能好*/
    int NET_QOS_LEVEL_GOOD = 1;
    /**无效QoS*/
    int NET_QOS_LEVEL_UNKNOW = -1;
    /**无事件*/
    int QOS_EVENT_NONE = 1;
    /**握手*/
    int QOS_EVENT_HANDSHAKE = 1 << 1;
    /**RTT估计*/
    int QOS_EVENT_RTTESTI = 1 << 2;
    /**重传*/
    int QOS_EVENT_RETRANS = 1 << 3;
    /**乱序接收*/
    int QOS_EVENT_RCVOOO = 1 << 4;
    /**网络质量等级*/
    String NET_QOS_KEY_LEVEL = "NETQOS_LEVEL";
    /**RTT，单位毫秒*/
    String NET_QOS_KEY_RTT = "NETQOS_RTT";
    /**下载速率，原始数据，单位字节/毫秒*/
    String NET_QOS_KEY_RXSPEED = "NETQOS_RXSPEED";
    /**上传速率，原始数据，单位字节/毫秒*/
    String NET_QOS_KEY_TXSPEED = "NETQOS_TXSPEED";
    /**重传率*/
    String NET_QOS_KEY_RTXRATE = "NETQOS_RTXRATE";
    /**乱序率*/
    String NET_QOS_KEY_OOORATE = "NETQOS_OOORATE";
    /**劣化事件*/
    String NET_QOS_KEY_EVENT = "NETQOS_EVENT";
    /**qoe分数*/
    String NET_QOS_KEY_SCORE = "NETQOS_SCORE";
}
