/*
 * Process-wide store of one account's session, profile, registration and software-update details.
 * Every field and accessor is static, so all callers share a single copy and each setter
 * overwrites whatever an earlier call stored; there is no instance state. Int status fields mostly
 * start at -1 and String fields at an empty string, except the six declared first, which start
 * null.
 */
package com.zalderen.sdk.bean;

public class User {
	/**
	 * These six fields have no initializer, so their getters return null until a setter runs,
	 * unlike the later String fields that start empty.
	 */
	static String softwareId;
	static String latestMajorVersion;
	static String latestMinorVersion;
	static String latestBuildVersion;
	static String WhereToUpdate;
	static String password;

	public static String getPassword() {
		return password;
	}

	/**
	 * The parameter shadows the static field of the same name, so the class name qualifies the
	 * assignment; without it the parameter would be assigned to itself and the field would stay
	 * unchanged.
	 */
	public static void setPassword(String password) {
		User.password = password;
	}

	/**
	 * Starts at -1 rather than the int default 0, so a read before any setEnable call differs from
	 * a stored 0.
	 */
	static int Enable = -1;

	public static int getEnable() {
		return Enable;
	}

	/**
	 * No shadowing here: the field is capitalised and the parameter is not, so the bare name
	 * refers to the field.
	 */
	public static void setEnable(int enable) {
		Enable = enable;
	}

	static String VerifyToken = "";

	public static String getVerifyToken() {
		return VerifyToken;
	}

	public static void setVerifyToken(String verifyToken) {
		VerifyToken = verifyToken;
	}

	/**
	 * IsRegister and IsValid use the same -1 starting value as Enable.
	 */
	static int IsRegister = -1;

	public static int getIsRegister() {
		return IsRegister;
	}

	public static void setIsRegister(int isRegister) {
		IsRegister = isRegister;
	}

	static int IsValid = -1;

	public static int getIsValid() {
		return IsValid;
	}

	public static void setIsValid(int isValid) {
		IsValid = isValid;
	}

	/**
	 * SignInType, CustomerId and IsEnable start at 0, unlike the -1 used by the other int status
	 * fields.
	 */
	static int SignInType = 0;

	public static int getSignInType() {
		return SignInType;
	}

	public static void setSignInType(int signInType) {
		SignInType = signInType;
	}

	static String CustomerName = "";

	public static String getCustomerName() {
		return CustomerName;
	}

	public static void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	static String ReceiverCellPhone = "";

	public static String getReceiverCellPhone() {
		return ReceiverCellPhone;
	}

	public static void setReceiverCellPhone(String receiverCellPhone) {
		ReceiverCellPhone = receiverCellPhone;
	}

	static String CustomerToken = "";

	public static String getCustomerToken() {
		return CustomerToken;
	}

	public static void setCustomerToken(String customerToken) {
		CustomerToken = customerToken;
	}

	static String AccountCompany = "";

	public static String getAccountCompany() {
		return AccountCompany;
	}

	public static void setAccountCompany(String accountCompany) {
		AccountCompany = accountCompany;
	}

	static String ReceiverName = "";

	public static String getReceiverName() {
		return ReceiverName;
	}

	public static void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}

	static String ReceiverEmail = "";

	public static String getReceiverEmail() {
		return ReceiverEmail;
	}

	public static void setReceiverEmail(String receiverEmail) {
		ReceiverEmail = receiverEmail;
	}

	static String AccountIDNumber = "";

	public static String getAccountIDNumber() {
		return AccountIDNumber;
	}

	public static void setAccountIDNumber(String accountIDNumber) {
		AccountIDNumber = accountIDNumber;
	}

	static String AccountTelephone = "";

	public static String getAccountTelephone() {
		return AccountTelephone;
	}

	public static void setAccountTelephone(String accountTelephone) {
		AccountTelephone = accountTelephone;
	}

	static String AccountCompanyAddress = "";

	public static String getAccountCompanyAddress() {
		return AccountCompanyAddress;
	}

	public static void setAccountCompanyAddress(String accountCompanyAddress) {
		AccountCompanyAddress = accountCompanyAddress;
	}

	static String AccountHomeAddress = "";

	public static String getAccountHomeAddress() {
		return AccountHomeAddress;
	}

	public static void setAccountHomeAddress(String accountHomeAddress) {
		AccountHomeAddress = accountHomeAddress;
	}

	static String ForbiddenTime = "";

	public static String getForbiddenTime() {
		return ForbiddenTime;
	}

	public static void setForbiddenTime(String forbiddenTime) {
		ForbiddenTime = forbiddenTime;
	}

	static String ImagePath = "";

	public static String getImagePath() {
		return ImagePath;
	}

	public static void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	static String ValidTime = "";

	public static String getValidTime() {
		return ValidTime;
	}

	public static void setValidTime(String validTime) {
		ValidTime = validTime;
	}

	static String LoginTypes = "";

	public static String getLoginTypes() {
		return LoginTypes;
	}

	public static void setLoginTypes(String loginTypes) {
		LoginTypes = loginTypes;
	}

	static int CustomerId = 0;

	public static int getCustomerId() {
		return CustomerId;
	}

	public static void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	/**
	 * A separate field from Enable above; the two are written independently and start at different
	 * values, 0 here and -1 there.
	 */
	static int IsEnable = 0;

	public static int getIsEnable() {
		return IsEnable;
	}

	public static void setIsEnable(int isEnable) {
		IsEnable = isEnable;
	}

	/**
	 * Code and Message are private, so other classes in the package reach them only through their
	 * accessors, while the remaining fields are package-private and can be written directly.
	 */
	private static int Code = -1;
	private static String Message = "";

	public static int getCode() {
		return Code;
	}

	public static void setCode(int code) {
		Code = code;
	}

	public static String getMessage() {
		return Message;
	}

	public static void setMessage(String message) {
		Message = message;
	}

	/**
	 * The lowercase name matches the setter parameter, which is why setExpired qualifies the field
	 * with the class name.
	 */
	static int expired = -1;

	public static int getExpired() {
		return expired;
	}

	public static void setExpired(int expired) {
		User.expired = expired;
	}

	public static String getSoftwareId() {
		return softwareId;
	}

	public static void setSoftwareId(String softwareId) {
		User.softwareId = softwareId;
	}

	public static String getLatestMajorVersion() {
		return latestMajorVersion;
	}

	public static void setLatestMajorVersion(String latestMajorVersion) {
		User.latestMajorVersion = latestMajorVersion;
	}

	public static String getLatestMinorVersion() {
		return latestMinorVersion;
	}

	public static void setLatestMinorVersion(String latestMinorVersion) {
		User.latestMinorVersion = latestMinorVersion;
	}

	public static String getLatestBuildVersion() {
		return latestBuildVersion;
	}

	public static void setLatestBuildVersion(String latestBuildVersion) {
		User.latestBuildVersion = latestBuildVersion;
	}

	/**
	 * Returns null until setWhereToUpdate runs, since the field has no initializer.
	 */
	public static String getWhereToUpdate() {
		return WhereToUpdate;
	}

	public static void setWhereToUpdate(String whereToUpdate) {
		WhereToUpdate = whereToUpdate;
	}
}
