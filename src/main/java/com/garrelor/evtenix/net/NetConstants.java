/*
 * Holds the client's server addresses as string constants, grouped into static nested classes by
 * feature area. Apart from one literal upload address in URL_CONFIG, each string is built by
 * prefixing the mutable BASE_URL to a relative handler path and query token. BASE_URL is not
 * final, so none of those concatenated fields are compile-time constants. Each nested class
 * computes all of its fields once, at its own first initialization, from whatever BASE_URL holds
 * at that moment. BASE_URL therefore has to be assigned before any nested class field is first
 * read, because a later assignment changes no field that is already computed. No method here sends
 * requests or appends parameters.
 */
package com.garrelor.evtenix.net;

/**
 * Acts only as a holder: it has no methods or instance state, and every nested class is static, so
 * callers reach the strings through class names. Initializing this outer class runs just the
 * BASE_URL initializer. Each nested class is initialized separately, on the first read of one of
 * its own non-constant fields, and that is when it reads BASE_URL.
 */
public class NetConstants {
	/**
	 * Shared prefix for almost every address below. It is concatenated with no separator, so it
	 * must end with a slash to join correctly: a prefix "p/" plus "mobile/news.do?list" gives
	 * "p/mobile/news.do?list", while "p" would give "pmobile/news.do?list". Because it is not
	 * final, the compiler cannot fold it into the fields that use it. A nested class that has
	 * already initialized keeps the prefix it saw, so assign this before first use.
	 */
	public static String BASE_URL = "";

	/**
	 * Groups the fortune, recharge, exchange and gift-list endpoints over three handler paths:
	 * member/teacher2.do, payment.do and zj/zjmanagerv4.do. All of its fields are computed
	 * together on the first read of any one of them, so they share a single BASE_URL value.
	 */
	public static class ORDER {
		/** 我的财富 */
		public static final String MY_FORTUNE = BASE_URL + "mobile/member/teacher2.do?509119_210";
		/** 充值 */
		public static final String RECHARGE = BASE_URL + "mobile/payment.do?"
				+ "" + "513110_210";

		/**
		 * 蒙豆/积分充值
		 * 
		 * VERTIFYTYPE 1表示获取蒙豆详情,2表示获取积分详情
		 * */
		public static final String RECHARGE_MENGDOU_DETAIL = BASE_URL
				+ "mobile/member/teacher2.do?509111_210";
		/**
		 * Pairs with RECHARGE_MENGDOU_DETAIL above on the same teacher2.do handler, with a
		 * different token. The VERTIFYTYPE value described in the Javadoc there appears in neither
		 * string, so it has to be added to the request separately. The same holds for the
		 * BIGTYPESUM value described on GIFT_LIST.
		 */
		public static final String RECHARGE_INTEGRAL_DETAIL = BASE_URL
				+ "mobile/member/teacher2.do?509110_210";

		/** 蒙豆兑换 */
		public static final String RECHARGE_EXCHANGE = BASE_URL
				+ "mobile/payment.do?513111_210";

		/**
		 * 礼品兑换
		 * 
		 * BIGTYPESUM 0表示获取礼品列表,1表示获取积分列表
		 * */
		public static final String GIFT_LIST = BASE_URL
				+ "mobile/zj/zjmanagerv4.do?514142_210";

	}

	/**
	 * Spans member, common, fzpg, school, college and payment handlers. Most strings end in a
	 * numeric token with a _210 suffix, but TO_SERVER ends in a word token, so code that parses
	 * these tokens cannot assume the numeric form. DIR_REPORT_DETAIL_URL builds the same text as
	 * URL_CONFIG.ev_dir_report_detail_url. Each is computed when its own class initializes, so the
	 * two match only if BASE_URL did not change in between.
	 */
	public static class SERVER {
		/** 亲子通道列表 */
		public static final String GET_SIGN_LIST = BASE_URL
				+ "mobile/member/parent.do?509106_210";

		/** 给老师留言 */
		public static final String TO_SERVER = BASE_URL
				+ "mobile/common/webserver.do?toserver";

		/** 校园服务 */
		public static final String LEADER2_SERVER = BASE_URL
				+ "mobile/member/leader2.do?509115_210";

		/** 操作服务 */
		public static final String ACTION_SERVER = BASE_URL
				+ "mobile/fzpg/developv3.do?510138_210";

		/** 社区 家长圈 */
		public static final String Community_SERVER = BASE_URL
				+ "mobile/school/circle2.do?525101_210";

		/** 新闻 给点意见 */
		public static final String Give_SERVER = BASE_URL
				+ "mobile/college/rmcomment2.do?520115_210";

		/** 活动签到表现服务 */
		public static final String KIND_SERVER = BASE_URL
				+ "mobile/school/inout2.do?525100_210";

		/** 历史电话列表 */
		public static final String CALL_LIST = BASE_URL
				+ "mobile/member/common.do?509107_210";

		/** 兑换蒙豆 */
		public static final String DEDUCTION = BASE_URL
				+ "mobile/payment.do?513113_210";

		/** 消息首页 */
		public static final String MES_SERVER = BASE_URL
				+ "mobile/member/teacher2.do?509109_210";

		/** 消息详情 */
		public static final String MSG_DETAIL = BASE_URL
				+ "mobile/member/teacher2.do?509113_210";

		/** 个性化订制 */
		public static final String GD_SERVER_RUL = BASE_URL
				+ "mobile/school/schoolinfo2.do?525106_210";

		/** 支付服务信息 */
		public static final String PAY_SERVER_RUL = BASE_URL
				+ "mobile/school/videomonitor2.do?525105_210";

		/** 报告单页面 */
		public static final String EVALUATE_REPORT_DETAIL = BASE_URL
				+ "mobile/fzpg/developv3.do?510149_210";

		/** 视频监控 */
		public static final String DOC_VIDEO_URL = BASE_URL
				+ "mobile/school/videomonitor2.do?525104_210";

		/** 通讯录 */
		public static final String DOC_MAIL_LIST_URL = BASE_URL
				+ "mobile/member/leader2.do?509116_210";

		/** 园长评估报告列表 */
		public static final String DIR_REPORT_DETAIL_URL = BASE_URL
				+ "mobile/fzpg/developv3.do?510164_210";

		/** 班级评估报告列表wx */
		public static final String CLASS_REPORT_DETAIL_URL = BASE_URL
				+ "mobile/fzpg/developv3.do?510152_210";

		/** 通知设置/家校沟通设置 */
		public static final String YEY_AREAD_SET = BASE_URL
				+ "mobile/member/teacher2.do?509120_210";
	}

    /**
     * A class with one field. Reading MengSay_URL initializes only this class, so it captures
     * BASE_URL at that moment, independently of SERVER and URL_CONFIG.
     */
    public static class ServerUrl_2_1 {
        /**
         * Targets college/rmgrowreg2.do. URL_CONFIG.said_growth_server_url uses rmgrowreg.do with
         * another token, and CommentManager.courseScanUrl reuses these token digits on
         * rmcolgreg.do. A token alone therefore does not identify an address; the handler path is
         * part of it.
         */
        public static final String MengSay_URL = BASE_URL + "mobile/college/rmgrowreg2.do?520114_210";
    }
	/**
	 * 我的中心相关URL
	 * */
	public static class MineCenter {
		/**
		 * Both MineCenter fields go to member/teacher2.do, the handler also used by several ORDER
		 * and SERVER entries, so only the token separates them from those.
		 */
		public static final String MineCenterUrl = BASE_URL + "mobile/member/teacher2.do?509108_210";

		/**
		 * Same handler as MineCenterUrl; the two strings differ only after the question mark.
		 */
		public static final String MyLevel_URL = BASE_URL + "mobile/member/teacher2.do?509114_210";
	}
	
	/**
	 * 支付页面需要的一些URl
	 * */
	public static class PAY{
		/**
		 * Lives under common/toserver.do, while the password-related fields in URL_CONFIG
		 * (checkpwd, uptPassword) go through userreg.do, so the handler path, not the similar
		 * purpose, decides which one a request reaches.
		 */
		public static final String VALID_PASSWORD = BASE_URL +"mobile/common/toserver.do?601051_210";
	}
	
	/**
	 * 专研报告Url
	 * */
	public static class PROFESSION_REPORT{
		/**
		 * Both fields here use scevaluate.do with bare numeric tokens and no _210 suffix. The same
		 * handler serves EvaluateSmaple and URL_CONFIG.commitReport.
		 */
		public static final String PROFRESSION_KINDERGARTEN_REPORT = BASE_URL + "mobile/scevaluate.do?523106";
		/**
		 * Differs from PROFRESSION_KINDERGARTEN_REPORT only in its token, and the names differ
		 * only by the CREATE_ prefix, so a misread name silently yields the other address.
		 */
		public static final String CREATE_PROFESSION_KINDERGARTEN_REPORT = BASE_URL + "mobile/scevaluate.do?523109";
	}
	
	/**
	 * 样本采集URL
	 * */
	public static class EvaluateSmaple{
		/**
		 * All eight EvaluateSmaple fields go to scevaluate.do. The class initializes as one unit,
		 * so all eight strings share one BASE_URL value.
		 */
		public static final String EvaluatorManagerUrl = BASE_URL + "mobile/scevaluate.do?523100";
		/**
		 * Shares its handler with EvaluatorManagerUrl above; the two strings differ only in the
		 * token.
		 */
		public static final String EvaluatorManagerUpdateUrl = BASE_URL + "mobile/scevaluate.do?601041";
		
		/**
		 * Like its neighbours, a plain handler path plus bare token, with no parameters embedded;
		 * callers must supply any request arguments.
		 */
		public static final String EvaluatorClassSelector = BASE_URL + "mobile/scevaluate.do?523101";
		
		/**
		 * Same scevaluate.do handler as the rest of the group; only the token distinguishes it.
		 */
		public static final String EvaluatorClassSmapleDetail = BASE_URL +"mobile/scevaluate.do?523102";
		
		/**
		 * Its name spells "Smaple" as written; callers must use that exact spelling to reach this
		 * field.
		 */
		public static final String EvaluatorSmapleCreate = BASE_URL + "mobile/scevaluate.do?523001";
		
		/**
		 * Another scevaluate.do address that differs from its neighbours only by token.
		 */
		public static final String EvaluatorClassReportDetail = BASE_URL +"mobile/scevaluate.do?523104";
		
		/**
		 * Not interchangeable by name with EvaluatorClassLineList below: the names differ only by
		 * the Url suffix while the tokens differ, so pick the field by the string it builds.
		 */
		public static final String EvaluatorClassLineListUrl = BASE_URL+ "mobile/scevaluate.do?523103";
		
		/**
		 * The counterpart of EvaluatorClassLineListUrl above, on the same handler with its own
		 * token.
		 */
		public static final String EvaluatorClassLineList = BASE_URL +"mobile/scevaluate.do?523105";
		
	}
	
	/**
	 * 入园率调查图对应的URL
	 * */
	public static class RegistrationRate{
	    /**
	     * All five RegistrationRate fields use regrate.do with bare numeric tokens and are
	     * computed together on first use.
	     */
	    public static final String RegistrationRateCartogram = BASE_URL + "mobile/regrate.do?522100";
	    
	    /**
	     * The bloc, kindergarten and class detail fields share regrate.do and differ only in
	     * token.
	     */
	    public static final String RegistrationRateBlocDetail = BASE_URL + "mobile/regrate.do?522101";
	    
	    /**
	     * Same handler as the neighbouring detail fields; only the token differs.
	     */
	    public static final String RegistrationRateKindergartenDetail = BASE_URL + "mobile/regrate.do?522102";
	    
	    /**
	     * Last of the three detail fields on regrate.do.
	     */
	    public static final String RegistrationRateClassDetail = BASE_URL + "mobile/regrate.do?522103";
	    
	    /**
	     * Sits on regrate.do with the other fields here, so it is computed with this class rather
	     * than with URL_CONFIG, where the other push-related entry, jpushInfo, lives.
	     */
	    public static final String jpush_msg_url = BASE_URL + "mobile/regrate.do?522104";
	}	

	/**
	 * Spans two handlers: rmcolgreg.do for the first seven fields and rmcomment.do for the last
	 * four.
	 */
	public static class CommentManager {
		/**
		 * Its token digits also appear on MengSay_URL under college/rmgrowreg2.do; the handler
		 * path keeps the two addresses apart.
		 */
		public static final String courseScanUrl = BASE_URL +"mobile/rmcolgreg.do?520114";

		/**
		 * Builds the same string as URL_CONFIG.class_begin_server_url. GrwothManager also declares
		 * a commentListUrl with a different string, so this simple name has to be qualified by its
		 * class.
		 */
		public static final String commentListUrl = BASE_URL +"mobile/rmcolgreg.do?520112";

		/**
		 * Same rmcolgreg.do handler as the list fields around it, separated only by token.
		 */
		public static final String classListUrl = BASE_URL +"mobile/rmcolgreg.do?520111";
		
		/**
		 * Another rmcolgreg.do list address.
		 */
		public static final String classTypeListUrl = BASE_URL +"mobile/rmcolgreg.do?520110";

		/**
		 * Uses the same handler as the list reads above.
		 */
		public static final String pingcetimuUrl = BASE_URL +"mobile/rmcolgreg.do?520113";
		
		/**
		 * This submission field and datiCommitUrl below share rmcolgreg.do with the list reads
		 * above; only the token differs.
		 */
		public static final String courseCommitUrl = BASE_URL +"mobile/rmcolgreg.do?420055";
		
		/**
		 * Last of the rmcolgreg.do entries; the fields after it switch handler.
		 */
		public static final String datiCommitUrl = BASE_URL +"mobile/rmcolgreg.do?420056";
		
		/**
		 * From here the class switches to the rmcomment.do handler.
		 */
		public static final String likeUpUrl = BASE_URL +"mobile/rmcomment.do?420116";
		
		/**
		 * Shares rmcomment.do with likeUpUrl and differs only in token.
		 */
		public static final String addCanlelikeUpUrl = BASE_URL +"mobile/rmcomment.do?420062";
		
		/**
		 * Another rmcomment.do address, chosen by token.
		 */
		public static final String mxyCommentUrl = BASE_URL +"mobile/rmcomment.do?420114";
		
		/**
		 * Last rmcomment.do entry of this group.
		 */
		public static final String mxyCotUrl = BASE_URL +"mobile/rmcomment.do?420061";
		
	}

	/**
	 * Mostly active.do addresses; publicParamUrl is the exception on common.do.
	 */
	public static class ActionPrizeManager {
		/**
		 * Shares active.do with prizeListUrl and actionFlowUrl.
		 */
		public static final String actionListUrl = BASE_URL +"mobile/active.do?721100";

		/**
		 * Same handler as actionListUrl, with a different token.
		 */
		public static final String prizeListUrl = BASE_URL +"mobile/active.do?721101";
		
		/**
		 * The one field in this group outside active.do; it uses common.do like several URL_CONFIG
		 * entries.
		 */
		public static final String publicParamUrl = BASE_URL +"mobile/common.do?503103";
		
		/**
		 * Returns to active.do for the last entry.
		 */
		public static final String actionFlowUrl = BASE_URL +"mobile/active.do?721002";
		
	}
	
	/**
	 * All seven fields use zjmanagerv3.do with bare numeric tokens.
	 */
	public static class GrwothManager {
		/**
		 * Same simple name as CommentManager.commentListUrl but a different string, so references
		 * must name the class.
		 */
		public static final String commentListUrl = BASE_URL +"mobile/zjmanagerv3.do?514030";

		/**
		 * Another zjmanagerv3.do address, selected by token.
		 */
		public static final String styleListUrl = BASE_URL +"mobile/zjmanagerv3.do?514032";

		/**
		 * Same handler; only the token differs from its neighbours.
		 */
		public static final String movePageUrl = BASE_URL +"mobile/zjmanagerv3.do?514035";
		
		/**
		 * Shares zjmanagerv3.do with the rest of the group.
		 */
		public static final String getDimensUrl = BASE_URL +"mobile/zjmanagerv3.do?514029";

		/**
		 * Its token digits also appear on URL_CONFIG.get_cloudphoto_list_url under zjmanagerv2.do;
		 * the handler version separates the two addresses.
		 */
		public static final String deleteCommUrl = BASE_URL +"mobile/zjmanagerv3.do?514002";
		
		/**
		 * Another zjmanagerv3.do entry.
		 */
		public static final String dimensPhotUrl = BASE_URL +"mobile/zjmanagerv3.do?514028";
		
		/**
		 * Last zjmanagerv3.do entry here.
		 */
		public static final String moveDataUrl = BASE_URL +"mobile/zjmanagerv3.do?514204";
		

	}

	/**
	 * Mixes piclib.do and zjmanagerv3.do field by field, so a new entry cannot take its handler
	 * path from its neighbours.
	 */
	public static class Footprint {
		/**
		 * Uses piclib.do like selectBehaviorUrl below.
		 */
		public static final String selectChildUrl = BASE_URL +"mobile/piclib.do?515001";

		/**
		 * Second piclib.do entry of the group.
		 */
		public static final String selectBehaviorUrl = BASE_URL +"mobile/piclib.do?515002";

		/**
		 * Uses zjmanagerv3.do with a token that URL_CONFIG.contenturl_new also uses on
		 * zjmanagerv2.do.
		 */
		public static final String selectNewBehaviorUrl = BASE_URL +"mobile/zjmanagerv3.do?514027";

		/**
		 * From here to pingyuedit the handler alternates, so check each path.
		 */
		public static final String dataPreviewUrl = BASE_URL +"mobile/zjmanagerv3.do?514034";

		/**
		 * zjmanagerv3.do, like dataPreviewUrl.
		 */
		public static final String dataEditUrl = BASE_URL +"mobile/zjmanagerv3.do?514033";

		/**
		 * Still zjmanagerv3.do.
		 */
		public static final String dataAddUrl = BASE_URL +"mobile/zjmanagerv3.do?514205";
		
		/**
		 * The name repeats the token's digits; only the string reaches the request, and the name
		 * merely mirrors it.
		 */
		public static final String pinyudefault514003_ = BASE_URL +"mobile/zjmanagerv3.do?514003";
		
		/**
		 * zjmanagerv3.do with its own token.
		 */
		public static final String dataAddCover = BASE_URL +"mobile/zjmanagerv3.do?514206";
		
		/**
		 * Back on piclib.do, with the token digits again echoed in the name.
		 */
		public static final String copyObject514038 = BASE_URL +"mobile/piclib.do?514038";
		
		/**
		 * piclib.do as well; the name carries the token digits.
		 */
		public static final String copyPic514208 = BASE_URL +"mobile/piclib.do?514208";
		
		/**
		 * Returns to zjmanagerv3.do for the last entry.
		 */
		public static final String pingyuedit = BASE_URL +"mobile/zjmanagerv3.do?514207";

	}

	/**
	 * Most fields use developv2.do with bare tokens. classList and semesterUrl use common.do, and
	 * the last two use fzpg/developv3.do with the _210 suffix.
	 */
	public static class Evaluate {

		/**
		 * Builds the same string as URL_CONFIG.classlist. Each copy is computed when its own class
		 * initializes.
		 */
		public static final String classList = BASE_URL + "mobile/common.do?classlist";

		/**
		 * First of the developv2.do entries.
		 */
		public static final String childListUrl = BASE_URL + "mobile/developv2.do?510102";

		/**
		 * developv2.do, chosen by token.
		 */
		public static final String studentDetilUrl = BASE_URL + "mobile/developv2.do?510103";

		/**
		 * developv2.do, chosen by token.
		 */
		public static final String collectUrl = BASE_URL + "mobile/developv2.do?510104";

		/**
		 * Same handler as the collect fields around it.
		 */
		public static final String observationUrl = BASE_URL + "mobile/developv2.do?510105";

		/**
		 * developv2.do submission address.
		 */
		public static final String collectSubmitUrl = BASE_URL + "mobile/developv2.do?510107";

		/**
		 * developv2.do list address.
		 */
		public static final String reportLsittUrl = BASE_URL + "mobile/developv2.do?510109";

		/**
		 * Shares developv2.do with reportLsittUrl; only the token differs.
		 */
		public static final String reportCreateUrl = BASE_URL + "mobile/developv2.do?510108";

		/**
		 * developv2.do entry.
		 */
		public static final String solutionListUrl = BASE_URL + "mobile/developv2.do?510112";

		/**
		 * developv2.do entry.
		 */
		public static final String reportDetail = BASE_URL + "mobile/developv2.do?510026";

		/**
		 * The statisics fields share developv2.do and differ only by token.
		 */
		public static final String statisicsListUrl = BASE_URL + "mobile/developv2.do?510027";

		/**
		 * Same handler as statisicsListUrl.
		 */
		public static final String statisicsDetailUrl = BASE_URL + "mobile/developv2.do?510028";

		/**
		 * Same handler.
		 */
		public static final String statisicsClassStuUrl = BASE_URL + "mobile/developv2.do?510029";

		/**
		 * Same handler.
		 */
		public static final String statisicsCreateReportUrl = BASE_URL + "mobile/developv2.do?510030";

		/**
		 * developv2.do entry.
		 */
		public static final String schoolTimerShaftUrl = BASE_URL + "mobile/developv2.do?510031";

		/**
		 * developv2.do entry.
		 */
		public static final String schoolClassReportUrl = BASE_URL + "mobile/developv2.do?510032";

		/**
		 * developv2.do entry.
		 */
		public static final String schoolStuReportUrl = BASE_URL + "mobile/developv2.do?510033";

		/**
		 * developv2.do entry.
		 */
		public static final String evaluateNormUrl = BASE_URL + "mobile/developv2.do?510034";

		/**
		 * developv2.do entry.
		 */
		public static final String evaluateNormObsUrl = BASE_URL + "mobile/developv2.do?510035";

		/**
		 * developv2.do entry.
		 */
		public static final String statisticsSubmitReportUrl = BASE_URL + "mobile/developv2.do?510036";

		/**
		 * Leaves developv2.do for common.do.
		 */
		public static final String semesterUrl = BASE_URL + "mobile/common.do?503111";

		/**
		 * Switches to fzpg/developv3.do with a _210 token, the style used by SERVER and the later
		 * URL_CONFIG entries.
		 */
		public static final String ev_parent_510154 = BASE_URL + "mobile/fzpg/developv3.do?510154_210";

		/**
		 * Same developv3.do style as ev_parent_510154.
		 */
		public static final String ev_510170 = BASE_URL + "mobile/fzpg/developv3.do?510170_210";
	}

	/**
	 * All five fields use news.do with word tokens, and each field is named exactly after its
	 * token.
	 */
	public static class MailUrl {
		/**
		 * news.do, word token.
		 */
		public static final String myailbox = BASE_URL + "mobile/news.do?myailbox";
		/**
		 * news.do, word token.
		 */
		public static final String getMailDetails = BASE_URL	+ "mobile/news.do?getMailDetails";
		/**
		 * news.do, word token.
		 */
		public static final String sendMail = BASE_URL + "mobile/news.do?sendMail";
		/**
		 * news.do, word token.
		 */
		public static final String delMailBymailid = BASE_URL + "mobile/news.do?delMailBymailid";
		/**
		 * Last news.do mail entry.
		 */
		public static final String replyMail = BASE_URL + "mobile/news.do?replyMail";

	}

	/**
	 * The largest group and a single initialization unit. The first read of any field other than
	 * videoUploadFile computes every string here from the BASE_URL current at that moment. Token
	 * styles vary by entry: words such as checkLogin, bare numbers, and numbers with _210 or _310
	 * suffixes. Several fields hold resource paths under resources/ rather than request handlers.
	 */
	public static class URL_CONFIG {
		/**
		 * The only field in this class that does not use BASE_URL. As a final field initialized
		 * with a literal, it is a compile-time constant: the compiler copies its value into
		 * callers, and reading it does not initialize URL_CONFIG, so BASE_URL assignments never
		 * affect it.
		 */
		public final static String videoUploadFile = "http://upload.wsview.com:8090/iWSViewFileUpload";
		
		/**
		 * The notice fields that follow all go through news.do and differ only in their numeric
		 * tokens.
		 */
		public static final String check_notice = BASE_URL
				+ "mobile/news.do?506233";
		
		/**删除通知  */
		public static final String delete_notice = BASE_URL
				+ "mobile/news.do?506234";
		
		/**通知查看详情  */
		public static final String notice_detail = BASE_URL
				+ "mobile/news.do?506115";
		
		/**
		 * Shares news.do with the notice fields; only the token differs.
		 */
		public static final String kindergarden_discription = BASE_URL
				+ "mobile/news.do?506125";

		/** 通知公告列表 */
		public static final String notice_list = BASE_URL
				+ "mobile/news.do?506100";
		
		/** 获取通知列表的接讨论区分 */
		public static final String notice_type = BASE_URL
				+ "mobile/news.do?506123";

		/**
		 * news.do entry placed among the notice fields.
		 */
		public static final String teacher_fengcai = BASE_URL
				+ "mobile/news.do?506124";

		/**
		 * This field and the two edit fields below use news.do with distinct numeric tokens.
		 */
		public static final String add_notice = BASE_URL
				+ "mobile/news.do?506231";

		/**
		 * Named as a pair with edit_notice below, but the two use different tokens on the same
		 * handler.
		 */
		public static final String edit_getinfo_notice = BASE_URL
				+ "mobile/news.do?506114";

		/**
		 * Different token from edit_getinfo_notice on the same news.do handler.
		 */
		public static final String edit_notice = BASE_URL
				+ "mobile/news.do?506232";

		/** 提交请假申请 */
		public static final String askforleave_request = BASE_URL
				+ "mobile/leave.do?save";

		/**
		 * * 创建资源库(删除)
		 * */
		public static final String mrsp_delete_url = BASE_URL
				+ "mobile/reminder/menu.do?506225";

		/** 老师录制的宝贝动态列表 */
		public static final String select515004 = BASE_URL
				+ "mobile/piclib.do?515004";

		/** 日常流程 */
		public static final String select515003 = BASE_URL
				+ "mobile/piclib.do?515003";

		/** 节日资源库 */
		public static final String select514001 = BASE_URL
				+ "mobile/piclib.do?514001";

		/** 动态主页面列表 */
		public static final String select514203 = BASE_URL
				+ "mobile/piclib.do?514203";

		/** 动态分类列表 */
		public static final String select514202 = BASE_URL
				+ "mobile/piclib.do?514202";

		/** 精彩课程推荐 */
		public static final String select_check_collect_url = BASE_URL
				+ "mobile/rminforeg.do?520013";

		/** 家长课程信息服务 */
		public static final String parent_encyclo_server_url = BASE_URL
				+ "mobile/rminforeg.do?520107";

		/** 老师课程分类列表服务 */
		public static final String teach_classify_list_server_url = BASE_URL
				+ "mobile/rmlorereg.do?520109";

		/** 老师课程分类服务 */
		public static final String teach_classify_server_url = BASE_URL
				+ "mobile/rmlorereg.do?520108";

		/** 取消收藏服务 */
		public static final String collect_cancel_server_url = BASE_URL
				+ "mobile/favorite.do?509004";

		/** 好课收藏服务 */
		public static final String collect_add_server_url = BASE_URL
				+ "mobile/favorite.do?509003";

		/** 好课推荐小课程 */
		public static final String small_course_server_url = BASE_URL
				+ "mobile/rmclassreg.do?520106";

		/** 班级活动服务 */
		public static final String class_begin_server_url = BASE_URL
				+ "mobile/rmcolgreg.do?520112";

		/** 说成长服务 */
		public static final String said_growth_server_url = BASE_URL
				+ "mobile/rmgrowreg.do?520105";

		/** 分类列表 */
		public static final String paren_opedia_server_url = BASE_URL
				+ "mobile/rminforeg.do?520104";
		/** 梦育百科自动更新服务 */
		public static final String paren_opedia_auto_server_url = BASE_URL
				+ "mobile/rminforeg.do?520201";
		/** 教案自动更新(家长版) **/
		public static final String teacher_auto_server_url = BASE_URL
				+ "mobile/rmlorereg.do?520202";
		/** 家长查看更多幼儿 */
		public static final String child_server_url = BASE_URL
				+ "mobile/active.do?517003";
		/** 家长角色智能补全服务 */
		public static final String user_server_url = BASE_URL
				+ "mobile/active.do?517008";
		/** 分享课程圈服务 */
		public static final String invite_server_url = BASE_URL
				+ "mobile/userreg.do?508001";
		/** 梦幼园首页服务 */
		public static final String home_college_server_url = BASE_URL
				+ "mobile/rminforeg.do?520103";

		// 绑定校园卡
		public static final String checkGetLogin = BASE_URL
				+ "mobile/userreg.do?503100";
		// 学校列表
		public static final String schoollist = BASE_URL
				+ "mobile/common.do?schoollist";
		// 班级列表
		public static final String classlist = BASE_URL
				+ "mobile/common.do?classlist";
		// 孩子列表
		public static final String studentlist = BASE_URL
				+ "mobile/common.do?studentlist";
		// 家庭档案
		public static final String parentlist = BASE_URL
				+ "mobile/message.do?parentList";
		// 孩子信息
		public static final String parentdetail = BASE_URL
				+ "mobile/common.do?parentdetail";
		// 软件更新
		public static final String softUpdate = BASE_URL
				+ "mobile/version.do?current";
		// 登出
		public static final String loginOut = BASE_URL
				+ "mobile/userreg.do?601024";

		// v2接口，注册
		public static final String register_url = BASE_URL + "mobile/userreg.do?register";

		// 评估首页
		public static final String commitReport = BASE_URL
				+ "mobile/scevaluate.do?523110";

		// 登录
		public static final String checkLogin = BASE_URL
				+ "mobile/userreg.do?checkLogin";
		// 修改密码
		public static final String uptPassword = BASE_URL
				+ "mobile/userreg.do?uptPassword";
		// 忘记密码
		public static final String forgetPassword = BASE_URL
				+ "mobile/userreg.do?forgetPassword";
		// 获取验证码
		public static final String getCode = BASE_URL
				+ "mobile/userreg.do?codeByTel";
		// 注册获取验证码
		public static final String userreg_phone = BASE_URL
				+ "mobile/userreg.do?301099";
		// 校验验证码
		public static final String checkCode = BASE_URL
				+ "mobile/userreg.do?codeValid";
		// 校验密码
		public static final String checkpwd = BASE_URL
				+ "mobile/userreg.do?601014";
		// 修改手机号
		public static final String changePhone = BASE_URL
				+ "mobile/userreg.do?updateTel";

		// 启动日志
		public static final String startupLog = BASE_URL
				+ "mobile/service.do?startupLog";
		
		/**
		 * Uses common.do with a numeric token, unlike the word tokens of the surrounding login and
		 * video entries.
		 */
		public static final String jpushInfo = BASE_URL
				+ "mobile/common.do?503104";
		

		/**
		 * videoList and myvideolist differ only in the list versus mylist word token, the same
		 * pattern as news_list and mynews_list further down.
		 */
		public static final String videoList = BASE_URL
				+ "mobile/video.do?list";
		/**
		 * Pairs with videoList above.
		 */
		public static final String myvideolist = BASE_URL
				+ "mobile/video.do?mylist";

		/**
		 * This upload address is relative to BASE_URL, unlike videoUploadFile at the top of this
		 * class, which is a fixed literal.
		 */
		public static final String uploadVideo = BASE_URL
				+ "mobile/video.do?uploadVideo";
		/**
		 * video.do with a word token.
		 */
		public static final String videoRemove = BASE_URL
				+ "mobile/video.do?remove";
		/**
		 * Last video.do entry before the handler changes.
		 */
		public static final String videoDetail = BASE_URL
				+ "mobile/video.do?detail";
		/**
		 * Moves to videomonitor.do; this field and the next three share that handler.
		 */
		public static final String videoPalayList = BASE_URL
				+ "mobile/videomonitor.do?list";

		/**
		 * videomonitor.do with a word token.
		 */
		public static final String isLook = BASE_URL
				+ "mobile/videomonitor.do?isLook";
		// 二维码接口
		public static final String surface = BASE_URL
				+ "mobile/videomonitor.do?506040";
		/**
		 * videomonitor.do with a numeric token, like surface above.
		 */
		public static final String heartUrl = BASE_URL
				+ "mobile/videomonitor.do?506128";

		/**
		 * These payment.do entries use word tokens, while ORDER and SERVER reach the same handler
		 * with numeric _210 tokens.
		 */
		public static final String paymentList = BASE_URL
				+ "mobile/payment.do?pay";
		/**
		 * payment.do, word token.
		 */
		public static final String feeIfo = BASE_URL
				+ "mobile/payment.do?feeinfo";
		/**
		 * payment.do, word token.
		 */
		public static final String settlement = BASE_URL
				+ "mobile/payment.do?settlement";
		/**
		 * payment.do, word token.
		 */
		public static final String payNoticet = BASE_URL
				+ "mobile/payment.do?payNoticet";
		/**
		 * payment.do, word token.
		 */
		public static final String orderList = BASE_URL
				+ "mobile/payment.do?orderList";
		/**
		 * payment.do, word token.
		 */
		public static final String orderDetail = BASE_URL
				+ "mobile/payment.do?orderDetail";
		/**
		 * payment.do, word token.
		 */
		public static final String orderCance = BASE_URL
				+ "mobile/payment.do?orderCance";// 删除订单
		/**
		 * Last payment.do entry.
		 */
		public static final String payCance = BASE_URL
				+ "mobile/payment.do?payCance";// 付款取消

		/**
		 * From here to deletecon the entries use zjmanager.do with word tokens, except
		 * studentdetail, which uses common.do. The _new fields further down mostly reach
		 * zjmanagerv2.do with numeric tokens.
		 */
		public static final String wondmomentcover = BASE_URL
				+ "mobile/zjmanager.do?wondmomentcover";// 首页
		/**
		 * Builds the same string as evaluation_student_detail_url and studentdetail_new later in
		 * this class.
		 */
		public static final String studentdetail = BASE_URL
				+ "mobile/common.do?studentdetail"; // 详情
		/**
		 * zjmanager.do word token; yearsSemester_new later uses zjmanagerv2.do instead.
		 */
		public static final String yearsSemester = BASE_URL
				+ "mobile/zjmanager.do?yearsSemester";

		/**
		 * getconttype_new later in this class builds this same string.
		 */
		public static final String getconttype = BASE_URL
				+ "mobile/zjmanager.do?getconttype";// 获取内容板块分类

		/**
		 * zjmanager.do word token.
		 */
		public static final String studenttempreview = BASE_URL
				+ "mobile/zjmanager.do?studenttempreview";// 个人成长单列表
		/**
		 * tempreview_new later in this class builds this same string.
		 */
		public static final String tempreview = BASE_URL
				+ "mobile/zjmanager.do?tempreview";// 班级成长单列表
		/**
		 * zjmanager.do word token.
		 */
		public static final String getpersonmusic = BASE_URL
				+ "mobile/zjmanager.do?getpersonmusic";// 获取个人宝库音乐
		/**
		 * zjmanager.do word token.
		 */
		public static final String getmusiccon = BASE_URL
				+ "mobile/zjmanager.do?getmusiccon";// 教学宝库音乐

		/**
		 * zjmanager.do word token.
		 */
		public static final String delpersonmusic = BASE_URL
				+ "mobile/zjmanager.do?delpersonmusic";// 个人宝库内容删除

		/**
		 * zjmanager.do word token.
		 */
		public static final String addpersonmusic = BASE_URL
				+ "mobile/zjmanager.do?addpersonmusic";// 个人宝库音乐跟新与添加

		/**
		 * zjmanager.do word token.
		 */
		public static final String addcopiesmusic = BASE_URL
				+ "mobile/zjmanager.do?addcopiesmusic";// 导入复制

		/**
		 * zjmanager.do word token.
		 */
		public static final String getTempcurr = BASE_URL
				+ "mobile/zjmanager.do?getTempcurr";// 教学宝库音乐成长单添加

		/**
		 * zjmanager.do word token.
		 */
		public static final String updateElegrowvolum = BASE_URL
				+ "mobile/zjmanager.do?updateElegrowvolum";// 个人成长单 删除 修改音乐库音乐

		/**
		 * zjmanager.do word token.
		 */
		public static final String growevalregWebEdit = BASE_URL
				+ "mobile/zjmanager.do?growevalregWebEdit";// 个人宝库内容添加和修改

		/**
		 * zjmanager.do word token.
		 */
		public static final String authority = BASE_URL
				+ "mobile/zjmanager.do?authority";// 判断是否显示编辑按钮区分权限

		/**
		 * zjmanager.do word token.
		 */
		public static final String wondmoment = BASE_URL
				+ "mobile/zjmanager.do?wondmoment";// 最新成长列表

		/**
		 * zjmanager.do word token.
		 */
		public static final String alookcover = BASE_URL
				+ "mobile/zjmanager.do?alookcover";// 评阅

		/**
		 * zjmanager.do word token.
		 */
		public static final String praisereg = BASE_URL
				+ "mobile/zjmanager.do?praisereg";// 赞

		/**
		 * zjmanager.do word token.
		 */
		public static final String myfamily = BASE_URL
				+ "mobile/zjmanager.do?myfamily";// 家长我样的孩子

		/**
		 * zjmanager.do word token.
		 */
		public static final String querylist = BASE_URL
				+ "mobile/zjmanager.do?querylist";// 首页成长评阅数量

		/**
		 * zjmanager.do word token.
		 */
		public static final String privatemessage = BASE_URL
				+ "mobile/zjmanager.do?privatemessage";// 私信

		/**
		 * zjmanager.do word token.
		 */
		public static final String chlbodyreg = BASE_URL
				+ "mobile/zjmanager.do?chlbodyreg";// 个人宝库

		/**
		 * zjmanager.do word token.
		 */
		public static final String myfriend = BASE_URL
				+ "mobile/zjmanager.do?myfriend";// 成长一对一班级成员

		/**
		 * zjmanager.do word token.
		 */
		public static final String workinforeg = BASE_URL
				+ "mobile/zjmanager.do?workinforeg";// 个人活动

		/**
		 * zjmanager.do word token.
		 */
		public static final String workfrontpage = BASE_URL
				+ "mobile/zjmanager.do?workfrontpage";// 班级活动

		/**
		 * zjmanager.do word token.
		 */
		public static final String parchlactives = BASE_URL
				+ "mobile/zjmanager.do?parchlactives";// 发布班级活动

		/**
		 * zjmanager.do word token.
		 */
		public static final String obsrecord = BASE_URL
				+ "mobile/zjmanager.do?obsrecord";// 添加记录

		/**
		 * zjmanager.do word token.
		 */
		public static final String myteacher = BASE_URL
				+ "mobile/zjmanager.do?myteacher";// 我的教师 看我的教师添加我的教师

		/**
		 * Last entry of the zjmanager.do word-token run.
		 */
		public static final String deletecon = BASE_URL
				+ "mobile/zjmanager.do?deletecon";// 删除

		/** 请假列表 */
		public static final String askforleave_list = BASE_URL
				+ "mobile/leave.do?list";

		/** 请假详情 */
		public static final String askforleave_detail = BASE_URL
				+ "mobile/leave.do?detail";

		/** 回复 */
		public static final String askforleave_reply = BASE_URL
				+ "mobile/leave.do?reply";

		/** 解锁 */
		public static final String askforleave_lock = BASE_URL
				+ "mobile/leave.do?unlock";

		/** 绑定校园幸福卡 */
		public static final String bind_card_url = BASE_URL
				+ "mobile/userreg.do?507103";

		/** 查看校园卡发卡时间（学校），孩子信息（家长） */
		public static final String add_card_url = BASE_URL
				+ "mobile/userreg.do?507204";

		/** 删除校园卡（学校） */
		public static final String delete_card_url = BASE_URL
				+ "mobile/userreg.do?507206";

		/** 安全教育课教案列表*/
		public static final String weekplan_list = BASE_URL + "mobile/weekplan.do?506121";
		/** 安全教育发送信息*/
		public static final String weekplan_update = BASE_URL + "mobile/weekplan.do?506215";
		/** 安全教育复制教案*/
		public static final String weekplan_copy = BASE_URL + "mobile/weekplan.do?506217";
		/**
		 * Shares weekplan.do with the three fields above; the tokens alone distinguish them.
		 */
		public static final String weekplan_edit = BASE_URL+ "mobile/weekplan.do?506122";
		
		/** 安全教育课首页 */
		public static final String jyqhome = BASE_URL	+ "mobile/common.do?506129";

		/**
		 * news.do list read; mynews_list below differs only by the mylist token.
		 */
		public static final String news_list = BASE_URL	+ "mobile/news.do?list";

		/**
		 * Pairs with news_list above.
		 */
		public static final String mynews_list = BASE_URL + "mobile/news.do?mylist";

		/**
		 * news.do with a word token.
		 */
		public static final String detailpreview = BASE_URL	+ "mobile/news.do?detailPreview";

		/**
		 * news.do save token.
		 */
		public static final String school_news_save = BASE_URL + "mobile/news.do?save";

		/**
		 * news.do delete token.
		 */
		public static final String school_news_delete = BASE_URL + "mobile/news.do?delete";

		public static final String school_news_isrefuse = BASE_URL + "mobile/news.do?delete";

		/**
		 * Switches from word tokens to a numeric one on the same news.do handler.
		 */
		public static final String school_news_read = BASE_URL	+ "mobile/news.do?506130";

		/**
		 * school_news_detailedit and the next field differ only in letter case, yet build
		 * different strings: this one a word token, the next a numeric one. Java treats them as
		 * separate fields, so a wrong capital silently selects the other address.
		 */
		public static final String school_news_detailedit = BASE_URL + "mobile/news.do?detailEdit";

		/**
		 * Its numeric token also appears on jyqhome, but under common.do, so the two addresses
		 * differ.
		 */
		public static final String school_news_detailEdit = BASE_URL + "mobile/news.do?506129";

		/**
		 * 资源库首页
		 */
		public static final String menulist = BASE_URL	+ "mobile/reminder/menu.do?list";

		/**
		 * Shares reminder/menu.do with menulist above and the mrsp_ fields, which are told apart
		 * only by token.
		 */
		public static final String mrsplist = BASE_URL	+ "mobile/reminder/menu.do?506119";
		/** * 创建资源库(编辑) */
		public static final String mrsp_editor_url = BASE_URL	+ "mobile/reminder/menu.do?506120";

		/** * 创建资源库(添加) */
		public static final String mrsp_add_url = BASE_URL	+ "mobile/reminder/menu.do?106223";

		/** * 创建资源库(更新) */
		public static final String mrsp_update_url = BASE_URL	+ "mobile/reminder/menu.do?506224";

		/** * 创建资源库(复制) */
		public static final String mrsp_copy_url = BASE_URL	+ "mobile/reminder/menu.do?506226";

		/**
		 * * 创建资源库(编辑)
		 */
		public static final String mrsp_edit_url = BASE_URL	+ "mobile/reminder/menu.do?506124";

		// 视频缩略图
		public static final String Vo = BASE_URL + "resources/image/video_default.png" ;

		/**
		 * active.do numeric token.
		 */
		public static final String aboutinvite = BASE_URL
				+ "mobile/active.do?517007";

		// 获取邀请内容
		public static final String inviteinfo = BASE_URL
				+ "mobile/active.do?517004";

		/**
		 * Also on active.do, next to inviteinfo and aboutinvite.
		 */
		public static final String focused = BASE_URL + "mobile/active.do?517005";

		// 视频收藏
		public static final String videoCollect = BASE_URL
				+ "mobile/video.do?collect";

		/**
		 * Its token digits also appear in SERVER.GET_SIGN_LIST, there on member/parent.do with a
		 * _210 suffix; the handler path keeps the two apart.
		 */
		public static final String myfavorte = BASE_URL
				+ "mobile/favorite.do?509106";

		/**
		 * usermsg.do address. The delete field below and clear_num_509201 at the end of this class
		 * use the same handler.
		 */
		public static final String mymessagee = BASE_URL
				+ "mobile/usermsg.do?509200";
		/**
		 * Same usermsg.do handler as mymessagee, with a different token.
		 */
		public static final String mymessagee_delete = BASE_URL
				+ "mobile/usermsg.do?509202"; // 删除消息

		/** 关于 */
		public static final String about = BASE_URL
				+ "mobile/common.do?about";

		/** 签名修改 */
		public static final String infochange = BASE_URL
				+ "mobile/userreg.do?uptSign";

		/** 意见反馈 */
		public static final String feedback = BASE_URL
				+ "mobile/feedback.do?add";

		/** 查看孩子信息 */
		public static final String childinfo = BASE_URL
				+ "mobile/userreg.do?508002";

		/** 家长首页获取某张校园卡的出入园统计 接口 */
		public static final String schoolsumm = BASE_URL
				+ "mobile/inout.do?schoolsumm";

		/** 班级出入园统计 class-level-statistics */
		public static final String classumm = BASE_URL
				+ "mobile/inout.do?classumm";

		/** 家长消息详情列表 */
		public static final String readcard = BASE_URL
				+ "mobile/readcard.do?list";

		/** 补签请求 calibration-request */
		public static final String makeup = BASE_URL
				+ "mobile/readcard.do?makeup";

		/**
		 * 班级学生出入园列表 class-students-attend-list 刷卡列表与已签到 未签到列表合并
		 */
		public static final String student_list = BASE_URL
				+ "mobile/inout.do?list";

		/** 班级学生出入园详情 inout-student-detail */
		public static final String attend_detail = BASE_URL
				+ "mobile/inout.do?505114";

		/** 学生签到放弃 */
		public static final String attend_day_giveup = BASE_URL
				+ "mobile/readcard.do?giveup";

		/** 节假日补勾接口 */
		public static final String attend_holiday = BASE_URL
				+ "mobile/inout.do?505115";

		/**
		 * 班级老师详情 teacher-detail
		 */
		public static final String attend_teacher_detail = BASE_URL
				+ "mobile/inout.do?505112";

		/**
		 * 班级老师列表 class-teacher-list
		 */
		public static final String attendce_teachter_inout = BASE_URL
				+ "mobile/inout.do?505113";

		/**
		 * 发送信息 sms_send
		 */
		public static final String sendMessage = BASE_URL
				+ "mobile/message.do?p2pSave";

		/** 采集首页 */
		public static final String evaluation_collect_url = BASE_URL
				+ "mobile/develop.do?obsvpointlist";

		/** 采集生成报告 */
		public static final String evaluation_collect_create_report_url = BASE_URL
				+ "mobile/develop.do?generatereport";

		/** 报告生成列表 */
		public static final String evaluation_report_list_url = BASE_URL
				+ "mobile/develop.do?studdpevltrptlist";

		/** 报告生成列表 */
		public static final String evaluation_collect_data_url = BASE_URL
				+ "mobile/develop.do?dpevltgaugelist";

		/** 提交报告 */
		public static final String evaluation_submit_report_url = BASE_URL
				+ "mobile/develop.do?submitdate";

		/** 报告单详情 */
		public static final String evaluation_report_detail_url = BASE_URL	+ "mobile/developv2.do?dpevltrptdetailAndroid";

		/**报告单详情 ,针对超面版，其他的可以合并*/
		public static final String evaluation_report_detail_v2_url = BASE_URL	+ "mobile/developv2.do?510111";
		
		/** 发展方案列表 */
		public static final String evaluation_solution_list_url = BASE_URL	+ "mobile/develop.do?solutionlist";

		/** 发展方案详情 */
		public static final String evaluation_solution_detail_url = BASE_URL
				+ "mobile/develop.do?solutiondetailAndroid";

		/** 发展评估简介 */
		public static final String evaluation_introduce_url = BASE_URL
				+ "mobile/develop.do?info";

		/** 幼儿详情 */
		public static final String evaluation_student_detail_url = BASE_URL
				+ "mobile/common.do?studentdetail";

		/************************************************************************************/
		// 以下是新版三期的URL
		/**
		 * 家园评估首页
		 */
		public static final String ev_home_teacherr_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510139_210";
		/**
		 * 一类理论老师列表 //(理论考核 1理论考核 2单元考核)
		 */
		public static final String ev_theory_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510140_210";

		/**
		 * 学期故事考核
		 */
		public static final String ev_story_term_teacher_url = BASE_URL
				+ "mobile/zj/zjmanagerv4.do?514139_210";

		/**
		 * 学期有礼考核
		 */
		public static final String ev_gift_term_teacher_url = BASE_URL
				+ "mobile/zj/zjmanagerv4.do?514140_210";

		/**
		 * 81.《教育随笔》— 指导
		 */
		public static final String ev_story_chat_teacher_url = BASE_URL
				+ "mobile/zj/zjmanagerv4.do?514138_210";

		/**
		 * 二类老师列表
		 */
		public static final String ev_ob_mutil_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510144_210";

		/**
		 * 83.二类老师考核报告列表
		 */
		public static final String ev_report_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510146_210";

		/**
		 * 84.二类老师-待生成报告的列表
		 */
		public static final String ev_generate_report_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510147_210";

		/**
		 * 85.二类老师-已生成报告的列表
		 */
		public static final String ev_have_report_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510148_210";

		/**
		 * 86.二类老师-班级老师评估报告列表
		 */
		public static final String ev_class_report_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510151_210";

		/**
		 * 班级评估报告列表wx
		 */
		public static final String ev_gen_class_report_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510168_210";

		/**
		 * 老师课程跟踪--学期评估报告fx
		 */
		public static final String ev_time_class_report_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510153_210";

		/**
		 * 课程跟踪-礼仪仪式管理
		 */
		public static final String ev_course_month_teacher_url = BASE_URL
				+ "mobile/ct/course.do?524100_210";

		/**
		 * 课程跟踪-班组管理
		 */
		public static final String ev_course_bz_teacher_url = BASE_URL
				+ "mobile/ct/course.do?524101_210";

		/**
		 * 87.课程考核
		 */
		public static final String ev_course_status_teacher_url = BASE_URL
				+ "mobile/ct/course.do?524102_210";

		/**
		 * 89.完成状态
		 */
		public static final String ev_single_collect_teacher_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510143_210";

		/**
		 * 成长评阅采集的折线图
		 */
		public static final String ev_class_rp_chart_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510165_210";

		/**
		 * 课程跟踪-完成状态
		 */
		public static final String ev_finsh_status_teacher_url = BASE_URL
				+ "mobile/ct/course.do?524103_210";

		/**
		 * 老师课程追踪接口
		 */
		public static final String ev_check_course_teacher_url = BASE_URL + "mobile/ct/course.do?524105_210";

		/**
		 * 家长家园评估监测首页
		 */
		public static final String ev_company_parent_url = BASE_URL + "mobile/fzpg/developv3.do?510166_210";

		/**
		 * 评价报告（整洁、大方、有荣誉感）排名
		 */
		public static final String ev_class_rank_parent_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510167_210";

		/**
		 * 206，神通评估报告列表
		 */
		public static final String ev_report_parent_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510156_210";

		/**
		 * 210，神通评估报告图表
		 */
		public static final String ev_report_chart2_parent_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510150_210";

		/**
		 * 220，家长荣誉表管理
		 */
		public static final String ev_honor_parent_url = BASE_URL + "mobile/fzpg/developv3.do?510155_210";

		/**
		 * 145.课程跟踪-小课程
		 */
		public static final String ev_my_course_parent_url = BASE_URL	+ "mobile/ct/course.do?524106_210";

		/**
		 * 143.课程跟踪-一对一谈话
		 */
		public static final String ev_story_chat_parent_url = BASE_URL
				+ "mobile/zj/zjmanagerv4.do?514141_210";

		/**
		 * 108.园长成长评阅采集情况
		 */
		public static final String dynamic_director_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510159_210";

		/**
		 * 110/新-考勤记录查询（园长）
		 */
		public static final String atd_505210_310 = BASE_URL
				+ "mobile/inout.do?505210_310";

		/**
		 * 111/新.增加拒绝理由和处理人显示
		 */
		public static final String atd_505211_310 = BASE_URL
				+ "mobile/inout.do?505211_310";

		/**
		 * 考勤记录详情
		 */
		public static final String atd_505114 = BASE_URL
				+ "mobile/inout.do?505114";

		/**
		 * 忘卡补签
		 */
		public static final String atd_505115 = BASE_URL
				+ "mobile/inout.do?505115";

		/**
		 * 25.园长推送
		 */
		public static final String obeserv_director_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510157_210";

		/**
		 * 成长评阅详情-园长
		 */
		public static final String collect_progroess_director_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510158_210";

		/**
		 * 82.一类理论老师详情
		 */
		public static final String ev_theory_detail_url = BASE_URL	+ "mobile/fzpg/developv3.do?510141_210";

		/**
		 * 100.一类非理论老师详情
		 */
		public static final String ev_theory_detail_other_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510142_210";

		/**
		 * 107.园长评阅报告
		 */
		public static final String ev_dir_report_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510161_210";

		/**
		 * 154.学期故事 指导进度
		 */
		public static final String ev_story_progress_url = BASE_URL	+ "mobile/zj/zjmanagerv4.do?514145_210";

		/**
		 * 学期信息服务
		 */
		public static final String ev_term_url = BASE_URL
				+ "mobile/zj/zjmanagerv4.do?514144_210";

		/**
		 * 园长课程跟踪
		 */
		public static final String ev_dir_course_track_url = BASE_URL
				+ "mobile/ct/course.do?524104_210";

		/**
		 * 动员动态
		 */
		public static final String ev_dy_dynamic_url = BASE_URL	+ "mobile/fzpg/developv3.do?510160_210";

		/**
		 * 园长评阅报告
		 */
		public static final String ev_dir_post_report_url = BASE_URL	+ "mobile/fzpg/developv3.do?510162_210";

		/**
		 * 园长发展趋势
		 */
		public static final String ev_dir_development_trend_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510163_210";

		/**
		 * 园长报告全屏
		 */
		public static final String ev_dir_report_detail_url = BASE_URL
				+ "mobile/fzpg/developv3.do?510164_210";
		
		/** 教师首页 */
		public static final String eval_home_url = BASE_URL	+ "mobile/developv2.do?510100";
		
		/** 教师首页 针对超级面，其他合并*/
		public static final String eval_home_url_510115 = BASE_URL	+ "mobile/developv2.do?510115";
		
		/** 评估动态 */
		public static final String  eval_pgdt_url = BASE_URL+ "mobile/developv2.do?510100";
		
		/** 评估动态 */
		public static final String eval_pgdt_detail_url = BASE_URL+ "mobile/developv2.do?510101";
		
		/** 发展方案列表 */
		public static final String eval_fzfa_line_list_url = BASE_URL+ "mobile/developv2.do?510113";
		
		/** 评估报告列表 */
		public static final String eval_pgbg_line_list_url = BASE_URL+ "mobile/developv2.do?510110";
		
		/** 发展方案详情 */
		public static final String evaluation_solutionv2_detail_url = BASE_URL	+ "mobile/developv2.do?510114";
		
		/** 观察项列表详情 */
	    public static final String project_items_list_url = BASE_URL+ "mobile/developv2.do?510025";
	    
	    /** 观察项对应的Object*/
	    public static final String project_sample_url = BASE_URL	+ "mobile/common.do?108100";
	    
	    /** 根据老师ID获取班级推荐音乐列表*/
	    public static final String mine_music_list_data = BASE_URL	+ "mobile/rminforeg.do?520101";
	    
	    /**积分商城相关URL
	     * 
	     * 查看我的积分*/
	    public static final String jfsc_url = BASE_URL	+ "mobile/duiba.do?602100";
	    
	    /**
	     * The jfsc_ fields share duiba.do and differ only by token.
	     */
	    public static final String jfsc_mycredit_url = BASE_URL	+ "mobile/duiba.do?602102";
	    
	    /**
	     * Same duiba.do handler as jfsc_mycredit_url.
	     */
	    public static final String jfsc_mycredit_detail_url = BASE_URL	+ "mobile/duiba.do?602103";
	    
	    /** 积分商城--> 积分规则*/
	    public static final String jfsc_mycredit_rule_url = BASE_URL	+ "mobile/duiba.do?602104";
	    
	    /** 云相册封面 */
	    public static final String get_cloudphoto_cover_url = BASE_URL+ "mobile/zjmanagerv2.do?514001";
	    
	    /** 云相册的照片列表*/
	    public static final String get_cloudphoto_list_url = BASE_URL+ "mobile/zjmanagerv2.do?514002";

	    /** 云相册照片数量*/
	    public static final String photo_num_url = BASE_URL + "/mobile/zjmanagerv2.do?514003";
	    
	    /** 云相册照片上传 */
	    public static final String photo_upload_url = BASE_URL	+ "mobile/common.do?514005";
	    /**
	     * An alternative upload address on piclib.do beside photo_upload_url on common.do. The two
	     * are distinct strings, so which field the caller reads decides the handler that receives
	     * the upload.
	     */
	    public static final String photo_upload_url_1 = BASE_URL	+ "mobile/piclib.do?514201";

	    /**云相册删除照片*/
	    public static final String delete_photo_url = BASE_URL	+ "mobile/common.do?514004";
	    
	    /** 班级统计 */
	    public static final String class_tongji_url = BASE_URL	+ "mobile/zjmanagerv2.do?514021";
	    
	    //以下是关于素材的URL
	    /**家长宝宝详情*/
		 public static final String studentdetail_new = BASE_URL + "mobile/common.do?studentdetail"; // 详情
		 
		 /** 获取当前学年和学期*/
		 public static final String yearsSemester_new = BASE_URL + "mobile/zjmanagerv2.do?514008";
		 
		 /** 获取页面标题列表 */
		 public static final String titleurl_new = BASE_URL + "mobile/zjmanagerv2.do?514009";
		 
		 /** 根据内容模板列表 获取未读数量*/
		 public static final String pagenum_new = BASE_URL + "mobile/zjmanagerv2.do?514017";
		 
		 /**获取某个板块内容列表 */
		 public static final String contenturl_new = BASE_URL + "mobile/zjmanagerv2.do?514027";
		 
		 /** 首页内容删除*/
		 public static final String contentdeleteurl_new = BASE_URL + "mobile/zjmanagerv2.do?514020";
		 
		 /** 首页内容获取 */
		 public static final String getcontenturl_new = BASE_URL + "mobile/zjmanagerv2.do?514019";
		 /**
		  * Builds the same string as getconttype earlier in this class despite the _new suffix,
		  * while most other _new fields use zjmanagerv2.do.
		  */
		 public static final String getconttype_new = BASE_URL + "mobile/zjmanager.do?getconttype";// 获取内容板块分类

		 
		 /** 家长回复评语 */
		 public static final String studenttempreview_new = BASE_URL + "mobile/zjmanagerv2.do?514006";
		 
		 /** 老师回复评语,办学评阅*/
		 public static final String studentshare_new = BASE_URL + "mobile/zjmanagerv2.do?514007";
		 /**
		  * Builds the same string as tempreview earlier in this class, again on zjmanager.do
		  * rather than zjmanagerv2.do.
		  */
		 public static final String tempreview_new = BASE_URL + "mobile/zjmanager.do?tempreview";
		 
		 /** 获取个人宝库音乐*/
		 public static final String getpersonmusic_new = BASE_URL + "mobile/zjmanagerv2.do?514011";
		 
		 /** 教学宝库音乐列表*/
		 public static final String getmusiccon_new = BASE_URL + "mobile/zjmanagerv2.do?514010";
		 
		 /** 个人宝库内容删除*/
		 public static final String delpersonmusic_new = BASE_URL + "mobile/zjmanagerv2.do?514013";
		 
		 /** 个人宝库添加音乐*/
		 public static final String addpersonmusic_new = BASE_URL + "mobile/zjmanagerv2.do?514012";
		 
		 /** 导入教学宝库中的音乐*/
		 public static final String addcopiesmusic_new = BASE_URL + "mobile/zjmanagerv2.do?514014";
		 
		 /** 老师给宝贝推荐的根据学期获取*/
		 public static final String getTempcurr_new = BASE_URL + "mobile/zjmanagerv2.do?514016";
		 
		 /** 个人成长单修改 云宝库修改*/
		 public static final String updateElegrowvolum_new = BASE_URL + "mobile/zjmanagerv2.do?514015";
		 
		 /** 分享图片*/
		 public static final String sharePicPath = BASE_URL + "resources/images/ef_logo.png?v=1";
		 
		 
		 /** 木瓜告状评阅详情*/
		 public static final String growth_dir_remark_detail = BASE_URL + "mobile/zjmanagerv2.do?514026";
		 
		 /** 木瓜告状评阅页面展示*/
		 public static final String growth_dir_remark_show = BASE_URL + "mobile/zjmanagerv2.do?514024";
		 
		 /** 木瓜告状评阅删除*/
		 public static final String growth_dir_remark_delete = BASE_URL + "mobile/zjmanagerv2.do?514025";
		 
		 /**
		  * Shares zjmanagerv2.do with the other growth_dir_remark fields, separated from them only
		  * by its token.
		  */
		 public static final String growth_dir_remark = BASE_URL + "mobile/zjmanagerv2.do?514023";
		 
		 /** 增加成长记录 */
		 public static final String growth_dimension_url = BASE_URL + "mobile/common.do?503102";

		 /** 圈子红点标识 */
		 public static final String quanzi_red_point = BASE_URL + "mobile/common.do?506123";
		 
		 
		 /** 圈子首页*/
		 public static final String quanzi_homepage = BASE_URL + "mobile/circle.do?519104";
		 
		 /** 发布或编辑圈子 */
		 public static final String quanzi_addoredit = BASE_URL + "mobile/circle.do?519001";
		 
		 /** 举报圈子的详情*/
		 public static final String quanzi_report = BASE_URL + "mobile/circle.do?519105";
		
		 /** 发布交互的评论或回复*/
		 public static final String quanzi_interact = BASE_URL + "mobile/circle.do?519002";
		 
		 /** 获取圈子详情*/
		 public static final String quanzi_desc = BASE_URL + "mobile/circle.do?519102";
		 
		 /** 获取圈子相关*/
		 public static final String quanzi_aboutme = BASE_URL + "mobile/circle.do?119103";
		 
		 /** 获取圈子会员*/
		 public static final String quanzi_getperson = BASE_URL + "mobile/circle.do?119100";
		 
		 /** 获取圈子首页列表*/
		 public static final String quanzi_homelist = BASE_URL + "mobile/circle.do?119101";
		 
		 /*
		  * 设置圈子背景图
		  */
		 public static final String quanzi_set_bg = BASE_URL + "mobile/circle.do?119003";
		 
		/**
		 * 圈子举报留言
		 */
		public static final String report_url = BASE_URL + "mobile/circle.do?519105";
		
		/**
		 * 圈子举报原因系列
		 */
		public static final String report_type_with_url = BASE_URL + "mobile/circle.do?119106";
		
		/**
		 * 圈子设置
		 */
		public static final String circle_settings_url = BASE_URL + "mobile/circle.do?119100";
		
		/**
		 * 圈子设置提交
		 */
		public static final String circle_settings_post_url = BASE_URL + "mobile/circle.do?119003";
		
		/**
		 * 保存退出圈子设置
		 */
		public static final String report_type_change_url = BASE_URL + "mobile/circle.do?119004";
		
		
		//社区首页10条列表
		public static final String shequ_homelist_519101 = BASE_URL + "mobile/circle.do?519101";
		//社区首页，发布或编辑圈子
		public static final String shequ_publish_519001 = BASE_URL + "mobile/circle.do?519001";
		//阿里云
		public static final String quanzi_oss_auth = BASE_URL + "mobile/common.do?503101";
		//圈子详情4条回复
		public static final String shequ_desc_519102 = BASE_URL + "mobile/circle.do?519102";
		//点赞和取消赞
		public static final String shequ_favor_509003 = BASE_URL + "mobile/favorite.do?509003";
		//取消赞
		public static final String shequ_favor_509004 = BASE_URL + "mobile/favorite.do?509004";
		//关于我返回（评论、赞、未读消息、新的关注）
		public static final String shequ_about_519100 = BASE_URL + "mobile/circle.do?519100";
		//查看圈子详情所有回复
		public static final String shequ_huifume_519103 = BASE_URL + "mobile/circle.do?519103";
		
		//关于我清空未读消息数量
		public static final String clear_num_509201 = BASE_URL + "mobile/usermsg.do?509201";
		
	}
	

	
}
