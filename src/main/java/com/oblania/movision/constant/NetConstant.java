/*
 * Collects the server addresses the app calls as public static final String constants, with no
 * methods. HOST holds the base URL, and every endpoint constant below is HOST followed by a fixed
 * path, so all paths share one prefix. HOST repeats the literal of Header instead of being built
 * from it, so editing Header alone leaves every endpoint unchanged. Each value is a compile-time
 * constant expression, so the compiler folds the concatenations and copies the finished strings
 * into any class that reads them. Those classes must be recompiled after any value here changes.
 */
package com.oblania.movision.constant;

/**
 * 常量
 */

public class NetConstant {

    //域名
    public static final String Header = "https://api.example";
    //顶部HOST
    public static final String HOST = "https://api.example/movision/app";





    //精选URL
    public static final String ChoicenessURL = HOST + "/index/index";
    //发现
    public static final String DiscoverURL = HOST + "/discover/index";
    //搜索
    public static final String SearchPost = HOST + "/index/searchPostAndActivity";
    //历史搜索
    public static final String HotSearch = HOST + "/index/get_post_hot_search_word_and_history";
    //清空搜索记录
    public static final String ClearSearchCache= HOST + "/index/get_post_hot_search_word_and_history_isdel";

    //上传帖子封面
    public static final String UploadPostCoverimg= HOST + "/post/upload_postface_img";
    //上传图片
    public static final String UploadImageslist= HOST + "/post/upload_post_img_test";


    //获取圈子列表
    public static final String CircleListUrl = HOST + "/circle/circlelist";


    //关注话题
    public static final String FollowCircle = HOST + "/circle/followCircle";
    //取消关注
    public static final String UnfollowCircle = HOST + "/circle/cancelFollowCircle";

    //检查是否有发布权限
    public static final String CheckPermission = HOST + "/post/checkReleasePostPermission";


    //圈子详情
    public static final String CircleInformation = HOST + "/circle/circleInfo";
    //获取上一次时间
    public static final String QueryDate = HOST + "/post/queryDateSelect";
    //往圆一推荐圈子
    public static final String CircleInfo1 = HOST + "/circle/index1";
    //活动Url
    public static final String ActivityDetail = HOST + "/post/activeDetail";
    //往圆二精选帖子更多   过去帖子
    public static final String PastPost = HOST + "/post/pastPost";
    //往圆二热门帖子更多   过去最热帖子
    public static final String HotPost = HOST + "/post/pastHotPostList";
    //往圆二推荐圈子
    public static final String CircleInfo2 = HOST + "/circle/index2";
    //全部活动
    public static final String AllActivity = HOST + "/post/queryAllActive";
    //支持圈子
    public static final String SupportCircle = HOST + "/circle/supportCircle";
    //评论点赞
    public static final String CommentZam = HOST + "/comment/CommentZanSum";

    //上传帖子图片
    public static final String UploadImages = HOST + "/post/upload_post_img";

    //发帖子
    public static final String ReleasePost = HOST + "/post/releasePost";
    //点赞
    public static final String UpdateZan = HOST + "/post/updateZan";


    //视频播放地址
    public static final String GetVideoAddress = HOST + "/video/get_video_address";
    //视频播放凭证
    public static final String GetVideoPlayAuth = HOST + "/video/get_video_play_auth";

    //发帖举报
    public static final String PostReport = HOST + "/post/inAccusation";
    //删除帖子
    public static final String DeletPost = HOST + "/post/delPost";
    //收藏帖子
    public static final String CollectionPost = HOST + "/collection/collectionPost";
    //取消收藏
    public static final String CancelCollection = HOST + "/collection/cancelCollection";

    //个人主页
    public static final String UserPersonPage = HOST + "/user/personPage";
    //个人主页帖子
    public static final String UserPost = HOST + "/user/personPost";
    //个人主页动态
    public static final String UserActive = HOST + "/user/personActive";
    //分享成功回调
    public static final String ShareSucNotice = HOST + "/user/shareSucNotice";

    //提交审核
    public static final String CommitSubmission = HOST + "/submission/commitSubmission";


    //新版模块发帖
    public static final String ModelPost = HOST + "/post/releaseModularPost";

    //评论列表
    public static final String Commentlist = HOST + "/comment/commentLsit";
    //评论
    public static final String Commment = HOST + "/comment/comment";


    //获取验证码
    public static final String getSMSCode = HOST + "/login/get_mobile_code";
    //注册&登录
    public static final String LoginbySMSCode = HOST + "/login/registe_by_phone_sms_code";
    //获取个人信息
    public static final String UserInfo = HOST + "/login/testGetAppUserInfo";
    //修改个人信息
    public static final String UpdateUserInfo = HOST + "/mine/update_my_info";
    //我的发帖
    public static final String Mine_Post = HOST + "/mine/get_my_info_post";
    //我的圈子
    public static final String Mine_Circle = HOST + "/mine/get_my_follow_circle_list";
    //我的订单
    public static final String Mine_Order = HOST + "/mine/get_my_info_order_list";
    //我的优惠券
    public static final String Mine_Coupon = HOST + "/mine/get_my_info_coupon_list";
    //个人情况
    public static final String Mine_Goods = HOST + "/mine/get_my_info_goods";
    //月周日热销榜
    public static final String Mall_Hot_Goods = HOST + "/mall/monthWeekDayHot";
    //月热销榜
    public static final String Month_Hot_Goods = HOST + "/mall/allMonthHot";
    //反馈
    public static final String Suggestion = HOST + "/mine/submit_suggestion";


    //自动登录
    public static final String AutoLogin = HOST + "/login/login_by_phone";
    //退出登录
    public static final String LogOut = HOST + "/login/logout";
    //登陆验证
    public static final String Authc = HOST + "/login/authc";
    //更新已读
    public static final String UpdateRead = HOST + "/mine/msg/get_my_msg_center_update_read";
    //系统通知
    public static final String SystemNotification = HOST + "/mine/msg/get_my_msg_center_system_list";
    //点赞列表
    public static final String ZanList = HOST + "/mine/msg/get_my_msg_center_zan_list";
    //评论列表
    public static final String CommentMsgList = HOST + "/mine/msg/get_my_msg_center_comment_list";
    //受赏列表
    public static final String RewardList = HOST + "/mine/msg/get_my_msg_center_rewarded_list";
    //全部已读
    public static final String AllRead = HOST + "/mine/msg/whole_Sign_Read";
    //消息中心
    public static final String MessageCenter = HOST + "/mine/msg/get_my_msg_center_list";
    //更新版本
    public static final String CheckVersion = HOST + "/version/check";
    //任务
    public static final String Tasks = HOST + "/mine/get_my_point_data";
    //积分记录
    public static final String PointRecord = HOST + "/mine/query_point_record_list";
    //头像
    public static final String UploadUserPicture = HOST + "/mine/upload_person_info_pic";
    //签到或查询是否有签到
    public static final String Sign = HOST + "/mine/sign";
    /**
     * The comment above Sign also covers this constant, which has none of its own, and its value
     * is formed like the others from HOST plus a path. Paths are appended with no separator, so
     * each must start with a slash and HOST must not end with one, or the joined URL gets a
     * missing or doubled slash. For example, HOST plus "/mine/query_sign_or_not" yields a string
     * ending in /movision/app/mine/query_sign_or_not.
     */
    public static final String Sign_or_Not = HOST + "/mine/query_sign_or_not";



    //快速登录
    public static final String QuickLogin = HOST + "/login/login_by_third_account";
    //1.获取验证码(修改手机号)
    public static final String BindGetMessage = HOST + "/mine/binding/get_msg_code_by_phone";
    //2.修改手机号
    public static final String BindPhone = HOST + "/mine/binding/binding_phone";
    //3.快速注册
    public static final String QuickRegist = HOST + "/login/registe_by_third_account";
    //4.绑定第三方账号
    public static final String BindThirdAccount = HOST + "/mine/binding/binding_third_account";
    //5.VIP - 申请VIP
    public static final String ApplyVip = HOST + "/mine/vip/apply_vip";
    //6.VIP - 获取VIP资格信息
    public static final String VipStatus = HOST + "/mine/vip/get_my_vip_qualification";
    //7.新设备登录账号
    public static final String BindAccid = HOST + "/login/new_device_binding_accid";



}
