/*
 * Declares the HTTP calls a teacher client makes against its server, as a Retrofit 1 interface
 * that Retrofit implements at runtime. Most methods are form-encoded POSTs whose arguments become
 * form fields by their @Field names, and each result arrives asynchronously in the Callback,
 * parsed into the model type it names. All calls that act on the teacher's own data send a token
 * field; login, SMS, registration, password reset, banners, subject types, static configuration
 * and version checks send none. Registration runs smsAction, then validateSmsAction, then
 * registerAction, and password reset runs smsAction, then validatepsdSmsAction, then
 * findpwdAction.
 */
package com.obdadex.xunke.controlers;

import com.obdadex.xunke.models.AddImageModel;
import com.obdadex.xunke.models.AddbankcardModel;
import com.obdadex.xunke.models.AddcourseModel;
import com.obdadex.xunke.models.AddressItemModel;
import com.obdadex.xunke.models.AddressListModel;
import com.obdadex.xunke.models.BankListModel;
import com.obdadex.xunke.models.BannerResult;
import com.obdadex.xunke.models.CardListModel;
import com.obdadex.xunke.models.CardSizeModel;
import com.obdadex.xunke.models.CashDataModel;
import com.obdadex.xunke.models.CommentListModel;
import com.obdadex.xunke.models.CommonDataModel;
import com.obdadex.xunke.models.CommonListModel;
import com.obdadex.xunke.models.Configuration;
import com.obdadex.xunke.models.CourseListModel;
import com.obdadex.xunke.models.CoursePhotoItemModel;
import com.obdadex.xunke.models.DeleteCourseModel;
import com.obdadex.xunke.models.DeteleSyllabusModel;
import com.obdadex.xunke.models.DetialCourseModel;
import com.obdadex.xunke.models.EditCourseModel;
import com.obdadex.xunke.models.EditVideoModel;
import com.obdadex.xunke.models.FeedBackModel;
import com.obdadex.xunke.models.FindPasswordModel;
import com.obdadex.xunke.models.ImageListModel;
import com.obdadex.xunke.models.LessonTypeModel;
import com.obdadex.xunke.models.LoginModel;
import com.obdadex.xunke.models.MessageSetResult;
import com.obdadex.xunke.models.OrderDeleteModel;
import com.obdadex.xunke.models.OrderDetialListModel;
import com.obdadex.xunke.models.OrderListModel;
import com.obdadex.xunke.models.ReplayDataModel;
import com.obdadex.xunke.models.ResetPasswordModel;
import com.obdadex.xunke.models.ShowSyllabusModel;
import com.obdadex.xunke.models.SmsModel;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.models.SubjectAddModel;
import com.obdadex.xunke.models.SubjectListModel;
import com.obdadex.xunke.models.SubjectPicItemModel;
import com.obdadex.xunke.models.TotalAmountModel;
import com.obdadex.xunke.models.TransactionRecordListModel;
import com.obdadex.xunke.models.UseAmountModel;
import com.obdadex.xunke.models.UserDetailModel;
import com.obdadex.xunke.models.ValidateSmsModel;
import com.obdadex.xunke.models.VersionModel;
import com.obdadex.xunke.models.VideoListModel;
import com.obdadex.xunke.results.SubjectDetailResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * 网络请求接口
 */
public interface StApiInterface {

	
	/**
	 * Posts the credentials as plain form fields; type is a primitive int, so it is always sent,
	 * e.g. 1 goes out as "1". The LoginModel is delivered only through the callback, since the
	 * method returns void.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/login")
	public void loginAction(@Field("login_name") String loginName,
			@Field("password") String password, @Field("type") int type,
			Callback<LoginModel> callback);
	
	/**
	 * Sends only the token; the reply is a StateModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/logout")
	public void logoutAction(@Field("token") String token,
	                         Callback<StateModel> callback);

	/**
	 * Requests an SMS code for the first step of registration or password reset. The token_key
	 * field comes from registerKey and mobile_no comes from loginName, so callers must pass the
	 * phone number as loginName.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/sms")
	public void smsAction(@Field("token_key") String registerKey,
			@Field("mobile_no") String loginName, @Field("type") int type,
			Callback<SmsModel> callback);
	
	/**
	 * Registration step register1: checks the SMS code against the phone number before
	 * registerAction is called with the same pair.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/register1")
	public void validateSmsAction(@Field("mobile_no") String loginName,
			@Field("verifycodes") String verificode,
			Callback<ValidateSmsModel> callback);

	/**
	 * Registration step register2: the number and code are posted again with both password entries
	 * and the invitation code; Retrofit leaves a null invitationCode out of the form. The reply
	 * type is the same LoginModel that loginAction returns.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/register2")
	public void registerAction(@Field("mobile_no") String loginName,
			@Field("verifycodes") String verificode,
			@Field("invitation_code") String invitationCode,
			@Field("password1") String password1,
			@Field("password2") String password2,
			@Field("type") int type, Callback<LoginModel> callback);

	/**
	 * Password-reset counterpart of validateSmsAction: it posts the same two fields to resetpwd1.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/resetpwd1")
	public void validatepsdSmsAction(@Field("mobile_no") String loginName,
			@Field("verifycodes") String verificode,
			Callback<ValidateSmsModel> callback);

	/**
	 * Completes the reset at resetpwd2; the number and SMS code are sent again with the new
	 * password twice, so the caller must keep both from the earlier steps.
	 */
	@FormUrlEncoded
	@POST("/teacher/static/resetpwd2")
	public void findpwdAction(
			@Field("mobile_no") String loginName,
			@Field("verifycodes") String verificode,
			@Field("password1") String password1,
			@Field("password2") String password2,
			@Field("type") int type, Callback<FindPasswordModel> callback);

	/**
	 * Sends only the token to the shared edit path, so the reply is the current profile as a
	 * UserDetailModel. Every editUser method below posts to this same path and differs only in
	 * which fields it includes.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void userDetial(@Field("token") String token,
			Callback<UserDetailModel> callback);
	
	/**
	 * Multipart variant of the profile edit for the avatar image. The token is wrapped in
	 * TypedString because Retrofit 1 sends TypedOutput parts as they are, while a plain String
	 * part would go through the converter.
	 */
	@Multipart
	@POST("/teacher/info/edit")
	public void editUserHeader(@Part("token") TypedString token,
			@Part("avatar") TypedFile file,
			Callback<UserDetailModel> callback);
	
	
	/**
	 * Sends the token plus one field; the server replies with the profile as a UserDetailModel,
	 * like the other single-field edits.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserRealName(@Field("token") String token,
			@Field("real_name") String real_name,
			Callback<UserDetailModel> callback);
	
	/**
	 * sex is passed as a String, so the caller forms whatever value the server expects.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserSex(@Field("token") String token,
			@Field("sex") String sex,
			Callback<UserDetailModel> callback);
	
	/**
	 * Changes the profile phone number through the edit path. This is separate from the mobile_no
	 * used at login and registration.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserMobile(@Field("token") String token,
			@Field("mobile_no") String mobile_no,
			Callback<UserDetailModel> callback);
	
	/**
	 * Single-field edit of email.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserEmail(@Field("token") String token,
			@Field("email") String email,
			Callback<UserDetailModel> callback);
	
	
	/**
	 * Single-field edit of organization.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserOrganization(@Field("token") String token,
			@Field("organization") String organization,
			Callback<UserDetailModel> callback);

	/**
	 * Single-field edit of school.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserSchool(@Field("token") String token,
			@Field("school") String school,
			Callback<UserDetailModel> callback);
	
	/**
	 * Single-field edit of professional.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserProfessional(@Field("token") String token,
			@Field("professional") String professional,
			Callback<UserDetailModel> callback);
	
	/**
	 * Single-field edit of degree.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserDegree(@Field("token") String token,
			@Field("degree") String degree,
			Callback<UserDetailModel> callback);
	
	/**
	 * The parameter named territory supplies the teach_age field.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserTeacherAge(@Field("token") String token,
			@Field("teach_age") String territory,
			Callback<UserDetailModel> callback);
	
	/**
	 * Single-field edit of brief.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserBrief(@Field("token") String token,
			@Field("brief") String brief,
			Callback<UserDetailModel> callback);
	
	/**
	 * Single-field edit of teach_result.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserTeachResult(@Field("token") String token,
			@Field("teach_result") String teach_result,
			Callback<UserDetailModel> callback);
	
	
	/**
	 * Sends every profile field in one request. Retrofit omits fields whose argument is null, so
	 * passing null for all but one field works like the matching single-field method.
	 */
	@FormUrlEncoded
	@POST("/teacher/info/edit")
	public void editUserInfo(
			@Field("token") String token,
			@Field("real_name") String real_name,
			@Field("sex") String sex,
			@Field("mobile_no") String mobile_no,
			@Field("email") String email,
			@Field("school") String school,
			@Field("professional") String professional,
			@Field("degree") String degree,
			@Field("teach_age") String territory,
			@Field("brief") String brief,
			@Field("teach_result") String teach_result,
			@Field("organization") String organization,
			Callback<UserDetailModel> callback);
	
	/**
	 * 查询图片列表
	 */
	@FormUrlEncoded
	@POST("/teacher/info/piclist")
	public void queryPictures(
			@Field("token") String token,
			@Field("id") String room,
			@Field("order") String sort,
			@Field("limit") int size,
			Callback<ImageListModel> callback);
	
	/**
	 * 添加图片
	 */
	@Multipart
	@POST("/teacher/info/pictureadd")
	public void addPictures(@Part("token") TypedString token,
			@Part("photo") TypedFile file, Callback<AddImageModel> callback);

	/**
	 * 删除图片
	 */
	@FormUrlEncoded
	@POST("/teacher/info/picdel")
	public void delPictures(
			@Field("token") String token,
			@Field("id") String id,
			Callback<StateModel> callback);

	/**
	 * 查询视频列表
	 */
	@FormUrlEncoded
	@POST("/teacher/info/videolist")
	public void queryVideos(@Field("token") String token,
			@Field("id") String id, @Field("order") String sort, @Field("limit") int size,
			Callback<VideoListModel> callback);
	
	/**
	 * 消息提醒设置
	 */
	@FormUrlEncoded
	@POST("/teacher/setting/setsms")
	public void setMessageSET(
			@Field("token") String token,
			@Field("msg_power") String msg_power,
			@Field("msg_pay_finish") String msg_pay_finish,
			@Field("msg_apraise") String msg_apraise,
			@Field("msg_advance") String msg_advance,
			@Field("msg_goclass") String msg_goclass,
			@Field("sms_power") String sms_power,
			Callback<CommonDataModel<String>> callback);

	/**
	 * 添加视频
	 */
	@FormUrlEncoded
	@POST("/teacher/info/videoadd")
	public void addVideos(@Field("token") String token,
			@Field("name") String name, @Field("video_url") String sourse,
			Callback<EditVideoModel> callback);

	/**
	 * 编辑视频
	 */
	@FormUrlEncoded
	@POST("/teacher/info/videoedit")
	public void editVideos(@Field("token") String token,
			@Field("id") String video_id, @Field("name") String name,
			@Field("video_url") String source,
			Callback<EditVideoModel> callback);

	/**
	 * 删除视频
	 */
	@FormUrlEncoded
	@POST("/teacher/info/videodel")
	public void delVideos(@Field("token") String token,
			@Field("id") String video_id, Callback<StateModel> callback);

	/**
	 * 地址列表
	 */
	@FormUrlEncoded
	@POST("/teacher/address/showlist")
	public void detailAddressList(
			@Field("token") String token,
			@Field("id") String userId,
			@Field("order") String sort,
			@Field("limit") int size,
			Callback<AddressListModel> callback);

	/**
	 * 添加地址
	 */
	@FormUrlEncoded
	@POST("/teacher/address/add")
	public void addAddress(
			@Field("token") String token,
			@Field("name") String name,
			@Field("province") String province,
			@Field("city") String city,
			@Field("zone") String zone,
			@Field("street") String street,
			@Field("address") String address,
			@Field("postal_code") String code,
			@Field("lat") String lat,
			@Field("lng") String lng,
			@Field("is_default") String defaultAddress,
			Callback<AddressItemModel> callback);

	/**
	 * 删除地址
	 */
	@FormUrlEncoded
	@POST("/teacher/address/delete")
	public void delAddress(
			@Field("token") String token,
			@Field("id") String id,
			Callback<StateModel> callback);

	/**
	 * 更新地址
	 */
	@FormUrlEncoded
	@POST("/teacher/address/edit")
	public void editAddress(
			@Field("token") String token,
			@Field("id") String id,
			@Field("name") String name,
			@Field("province") String province,
			@Field("city") String city,
			@Field("zone") String zone,
			@Field("street") String street,
			@Field("address") String address,
			@Field("postal_code") String code,
			@Field("lat") String lat,
			@Field("lng") String lng,
			@Field("is_default") String defaultAddress,
			Callback<AddressItemModel> callback);

	/**
	 * 查看地址详情
	 */
	@FormUrlEncoded
	@POST("/teacher/address/detail")
	public void detailAddress(
			@Field("token") String token,
			@Field("id") String id,
			Callback<AddressItemModel> callback);

	/**
	 * 回复点评
	 */
	@FormUrlEncoded
	@POST("/teacher/appraise/reply")
	public void Reply(
			@Field("token") String token,
			@Field("content") String content,
			@Field("appraise_id") String court_id,
			Callback<ReplayDataModel> callback);

	/**
	 * 查询点评列表
	 */
	@FormUrlEncoded
	@POST("/teacher/appraise/showlist")
	public void Showlistappraise(@Field("token") String token,
			@Field("page") int page, @Field("order") String order,
			@Field("limit") int limit, @Field("course_id") int course_id,
			Callback<CommentListModel> callback);

	
	/**
	 * Adds a bank card from the holder name, bank name and card number, all sent as strings.
	 */
	@FormUrlEncoded
	@POST("/teacher/bankcard/add")
	public void Addbankcard(
			@Field("token") String token,
			@Field("card_username") String card_username,
			@Field("bank_name") String bank_name,
			@Field("bank_card") String bank_card,
			Callback<AddbankcardModel> Callback);
	
	/**
	 * Creates a course from the token and fifteen other fields, all strings, so number formats
	 * such as "199.00" for all_amount or pre_amount are the caller's choice.
	 */
	@FormUrlEncoded
	@POST("/teacher/course/add")
	public void Addcourse(
			@Field("token") String token,
			@Field("course_title") String course_title,
			@Field("teacher_name") String teacher_name,
			@Field("mobile") String mobile,
			@Field("ts_id") String ts_id,
			@Field("teach_type") String  teach_type,
			@Field("teach_mode") String teach_mode,
			@Field("admissions") String admissions,
			@Field("audition") String audition,
			@Field("fit_age") String fit_age,
			@Field("all_amount") String all_amount,
			@Field("pre_amount") String pre_amount,
			@Field("frequency") String frequency,
			@Field("repeat_count") String repeat_count,
			@Field("start_date") String start_date,
			@Field("deposit_percent") String deposit_percent,
			Callback<AddcourseModel> Callback);
	
	/**
	 * Requests a withdrawal to the card bank_card_id. canadvance is a float that Retrofit writes
	 * with toString, so 12.5f is sent as "12.5".
	 */
	@FormUrlEncoded
	@POST("/teacher/traderecord/advance")
	public void Advance(
			@Field("token") String token,
			@Field("bank_card_id") String bank_card_id,
			@Field("canadvance") float canadvance,
			Callback<CashDataModel> Callback);
	
	/**
	 * Token only; the total comes back as a TotalAmountModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/traderecord/allamount")
	public void Allamount(
			@Field("token") String token,
			Callback<TotalAmountModel> Callback);
	
	/**
	 * Cancels an order by its string id under the orders path; the reply uses the same model as
	 * Deletecourse.
	 */
	@FormUrlEncoded
	@POST("/teacher/orders/cancel")
	public void Cancel(
			@Field("token") String token,
			@Field("id") String id,
			Callback<DeleteCourseModel> Callback);
	
	/**
	 * Token only; returns the bank list as a BankListModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/bankcard/banklist")
	public void Banklistbankcard(
			@Field("token") String token,
			Callback<BankListModel> Callback);
	
	/**
	 * Token only; the usable amount comes back as a UseAmountModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/traderecord/canadvance")
	public void Canadvance(
			@Field("token") String token,
			Callback<UseAmountModel> Callback);
	
	/**
	 * Paged list under the orders path, filtered by status. page, limit and status are ints, so
	 * they are always sent, e.g. 0 becomes "0".
	 */
	@FormUrlEncoded
	@POST("/teacher/orders/cshowlist")
	public void Cshowlist(
			@Field("token") String token,
			@Field("page") int page,
			@Field("order") String order,
			@Field("limit") int limit,
			@Field("status") int status,
			Callback<CourseListModel> Callback);
	
	/**
	 * The course id is an int here, while Editcourse and Publish take it as a String.
	 */
	@FormUrlEncoded
	@POST("/teacher/course/delete")
	public void Deletecourse(
			@Field("token") String token,
			@Field("id") int id,
			Callback<DeleteCourseModel> Callback);
	
	/**
	 * Deletes an order by its string id.
	 */
	@FormUrlEncoded
	@POST("/teacher/orders/delete")
	public void Deleteorders(
			@Field("token") String token,
			@Field("id") String id,
			Callback<OrderDeleteModel> Callback);
	
	/**
	 * Fetches one course by int id; Publish replies with the same DetialCourseModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/course/detail")
	public void Detailcourse(
			@Field("token") String token,
			@Field("id") int id,
			Callback<DetialCourseModel> Callback);
	
	/**
	 * Fetches one order by its string id, parsed into an OrderDetialListModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/orders/detail")
	public void Detailorders(
			@Field("token") String token,
			@Field("id") String id,
			Callback<OrderDetialListModel> Callback);
	
	/**
	 * Sends only teach mode, admissions, audition, start date and address; the other fields given
	 * to Addcourse are not part of this request.
	 */
	@FormUrlEncoded
	@POST("/teacher/course/edit")
	public void Editcourse(
			@Field("token") String token,
			@Field("id") String id,
			@Field("teach_mode") String teach_mode,
			@Field("admissions") String admissions,
			@Field("audition") String audition,
			@Field("start_date") String start_date,
			@Field("address_id") String address_id,
			Callback<EditCourseModel> Callback);
	
	
	/**
	 * Publishes a course by string id and returns its detail in the same model as Detailcourse.
	 */
	@FormUrlEncoded
	@POST("/teacher/course/publish")
	public void Publish(
			@Field("token") String token,
			@Field("id") String id,
			Callback<DetialCourseModel> Callback);
	
	/**
	 * Token only; the number of cards comes back as a CardSizeModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/bankcard/count")
	public void bankSize(
			@Field("token") String token,
			Callback<CardSizeModel> Callback);
	
	/**
	 * Orders for one course, paged by page, order and limit; course_id is an int, so it is always
	 * sent.
	 */
	@FormUrlEncoded
	@POST("/teacher/orders/showlist")
	public void Showlistorders(
			@Field("token") String token,
			@Field("page") int page,
			@Field("order") String order,
			@Field("limit") int limit,
			@Field("course_id") int course_id,
			Callback<OrderListModel> Callback);
	
	/**
	 * Transaction records, paged by page, order and limit.
	 */
	@FormUrlEncoded
	@POST("/teacher/traderecord/showlist")
	public void Showlist(
			@Field("token") String token,
			@Field("page") int page,
			@Field("order") String order,
			@Field("limit") int limit,
			Callback<TransactionRecordListModel> Callback);
	
	/**
	 * The teacher's bank cards, paged by page, order and limit; deleteCard removes entries by
	 * their ids.
	 */
	@FormUrlEncoded
	@POST("/teacher/bankcard/showlist")
	public void Showlistbankcher(
			@Field("token") String token,
			@Field("page") int page,
			@Field("order") String order,
			@Field("limit") int limit,
			Callback<CardListModel> Callback);
	
	/**
	 * id holds the bank_card_ids to delete, joined with commas.
	 */
	@FormUrlEncoded
	@POST("/teacher/bankcard/delete")
	public void deleteCard(
			@Field("token") String token,
			@Field("id") String id,
			Callback<StateModel> Callback);
	
	/**
	 * Course list fetched by id with order and limit. It has no page field, unlike Cshowlist.
	 */
	@FormUrlEncoded
	@POST("/teacher/course/showlist")
	public void Showlistcourse(
			@Field("token") String token,
			@Field("order") String order,
			@Field("id") int id,
			@Field("limit") int limit,
			Callback<CourseListModel> Callback);
	
	
	/**
	 * Token only; the reply type is the same as Allamount, so callers tell the figures apart only
	 * by which method they called.
	 */
	@FormUrlEncoded
	@POST("/teacher/traderecord/revenue")
	public void revenueAmount(
			@Field("token") String token,
			Callback<TotalAmountModel> Callback);
	
	/**
	 * Syllabus entries of one course, filtered by the start_time string, with order and limit.
	 */
	@FormUrlEncoded
	@POST("/teacher/syllabus/showlist")
	public void ShowSyllabus(
			@Field("token") String token,
			@Field("course_id") int course_id,
			@Field("start_time") String start_time,
			@Field("order") String order,
			@Field("limit") int limit,
			Callback<ShowSyllabusModel> Callback);
	
	/**
	 * Same fields and reply model as ShowSyllabus, but under the open path.
	 */
	@FormUrlEncoded
	@POST("/open/course/syllabus")
	public void ShowSyllabusOpen(
			@Field("token") String token,
			@Field("course_id") int course_id,
			@Field("start_time") String start_time,
			@Field("order") String order,
			@Field("limit") int limit,
			Callback<ShowSyllabusModel> Callback);
	
	/**
	 * Deletes a syllabus entry by string id within the course given by course_id.
	 */
	@FormUrlEncoded
	@POST("/teacher/syllabus/delete")
	public void DeteleSyllabus(
			@Field("token") String token,
			@Field("id") String id,
			@Field("course_id") int course_id,
			Callback<DeteleSyllabusModel> Callback);
	
	
	/**
	 * Posts feedback under the open path; user_type is an int, so it is always sent.
	 */
	@FormUrlEncoded
	@POST("/open/advice")
	public void feedBack(
			@Field("token") String token,
			@Field("title") String title,
			@Field("content") String content,
			@Field("user_type") int user_type,
			Callback<FeedBackModel> Callback);
	
	/**
	 * Sends the current password and the new one twice.
	 */
	@FormUrlEncoded
	@POST("/teacher/setting/resetpassword")
	public void Resetpassword(
			@Field("token") String token,
			@Field("password") String password,
			@Field("password1") String password1,
			@Field("password2") String password2,
			Callback<ResetPasswordModel> Callback);
			
	/**
	 * Posts the same path, fields and reply type as Resetpassword, so the two calls are
	 * interchangeable.
	 */
	@FormUrlEncoded
	@POST("/teacher/setting/resetpassword")
	public void submit(
			@Field("token") String token,
			@Field("password") String password,
			@Field("password1") String password1,
			@Field("password2") String password2,
			Callback<ResetPasswordModel> Callback);
	
	
	/**
	 * Plain GET with no parameters; the banners arrive as a list wrapped in CommonListModel.
	 */
	@GET("/open/static/banner")
	public void getBanners(Callback<CommonListModel<BannerResult>> Callback);
	
	/**
	 * Loads the child subject types under id; no token is sent.
	 */
	@FormUrlEncoded
	@POST("/open/subject/getchildstree")
	public void loadSubjectType(@Field("id") int id,Callback<LessonTypeModel> Callback);

	
	/**
	 * Reads the settings that setMessageSET writes, wrapped in CommonDataModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/setting/getsms")
	public void queryMessageSet(@Field("token") String token,Callback<CommonDataModel<MessageSetResult>> Callback);
	
	
	/**
	 * GET with no parameters; this and the next two calls share the Configuration model and differ
	 * only in path.
	 */
	@GET("/open/static/registerdeclare")
	public void registerConfig(Callback<CommonDataModel<Configuration>> Callback);
	
	/**
	 * Same shape as registerConfig, under the teacherquestions path.
	 */
	@GET("/open/static/teacherquestions")
	public void probleamConfig(Callback<CommonDataModel<Configuration>> Callback);
	
	/**
	 * Same shape as registerConfig, under the indexpage path.
	 */
	@GET("/open/static/indexpage")
	public void homeConfig(Callback<CommonDataModel<Configuration>> Callback);
	
	/**
	 * image_ids is one string field, so any list of ids must be joined by the caller before the
	 * call.
	 */
	@FormUrlEncoded
	@POST("/teacher/subject/add")
	public void SubjectAdd(@Field("token") String token,
			@Field("subject_id") String subject_id,
			@Field("address_id") String address_id,
			@Field("price") String price,
			@Field("discount") String discount,
			@Field("period") String period,
			@Field("image_ids") String image_ids,
			@Field("brife") String brife,
			Callback<SubjectAddModel> Callback);
	
	/**
	 * Same fields as SubjectAdd plus the id of the subject to change, with the same reply model.
	 */
	@FormUrlEncoded
	@POST("/teacher/subject/edit")
	public void SubjectEdit(@Field("token") String token,
			@Field("id") String id,
			@Field("subject_id") String subject_id,
			@Field("address_id") String address_id,
			@Field("price") String price,
			@Field("discount") String discount,
			@Field("period") String period,
			@Field("image_ids") String image_ids,
			@Field("brife") String brife,
			Callback<SubjectAddModel> Callback);
	
	
	
	/**
	 * Subject list fetched by id, with order and limit.
	 */
	@FormUrlEncoded
	@POST("/teacher/subject/showlist")
	public void detailSubjectList(@Field("token") String token,
			@Field("id") String id,
			@Field("order") String order,
			@Field("limit") int limit,
			Callback<SubjectListModel> Callback);
	
	/**
	 * Fetches one subject by id, wrapped in CommonDataModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/subject/detail")
	public void detailSubject(@Field("token") String token,@Field("id") String id,Callback<CommonDataModel<SubjectDetailResult>> Callback);
	
	
	/**
	 * Deletes a subject by id and returns a StateModel.
	 */
	@FormUrlEncoded
	@POST("/teacher/subject/delete")
	public void deleteSubject(@Field("token") String token,@Field("id") String id,Callback<StateModel> Callback);
	
	
	/**
	 * Multipart image upload for subjects; the token is a TypedString for the same reason as in
	 * editUserHeader.
	 */
	@Multipart
	@POST("/teacher/subject/imgupload")
	public void subjectPicturesUpload(@Part("token") TypedString token,@Part("photo") TypedFile file,Callback<SubjectPicItemModel> Callback);
	
	/**
	 * Deletes a subject image by id.
	 */
	@FormUrlEncoded
	@POST("/teacher/subject/imgdel")
	public void deleteSubjectPic(@Field("token") String token,@Field("id") String id,Callback<StateModel> Callback);
	
	
	/**
	 * Asks the open path for the latest version, given system_type and version_type; no token is
	 * sent.
	 */
	@FormUrlEncoded
	@POST("/open/version/latest")
	public void updateVersion(@Field("system_type") String system_type,@Field("version_type") String version_type,Callback<CommonDataModel<VersionModel>> Callback);

	/**
	 * Photos of one course as a CommonListModel list, fetched by int course_id under the open
	 * path.
	 */
	@FormUrlEncoded
	@POST("/open/course/photos")
	public void queryCoursePhotos(@Field("token") String token, @Field("course_id") int course_id,
								  Callback<CommonListModel<CoursePhotoItemModel>> Callback);
}
