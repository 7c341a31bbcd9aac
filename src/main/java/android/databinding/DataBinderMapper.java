/*
 * Converts between three keys used when binding inflated views: a layout tag string, an integer
 * layout resource id, and a generated binding object. getLayoutId turns a tag such as
 * "layout/education_activity_main_0" into a layout id. getDataBinder then takes that id and a root
 * view and returns a binding by calling the matching class's static bind method.
 * convertBrIdToString maps a small integer to a name held in InnerBrLookup. The class keeps no
 * instance state, so its methods can be called in any order on any instance. Unmatched input gives
 * 0 from getLayoutId and null from the other three lookups.
 */
package android.databinding;

import android.view.View;

import cn.welretia.chat.R;
import cn.welretia.chat.emojibinding.EmojiExtBinding;
import cn.welretia.common.databinding.BaseListBinding;
import cn.welretia.common.databinding.EditTextBinding;
import cn.welretia.common.databinding.LoginBinding;
import cn.welretia.common.databinding.SplashBinding;
import cn.welretia.education.databinding.AccountSecurityBinding;
import cn.welretia.education.databinding.ActivityAddressBookBinding;
import cn.welretia.education.databinding.ActivityLoginBinding;
import cn.welretia.education.databinding.AboutUsActivityBinding;
import cn.welretia.education.databinding.AssociatedActivityBinding;
import cn.welretia.education.databinding.AssociatedChildrenActivityBinding;
import cn.welretia.education.databinding.AuditDetailActivityBinding;
import cn.welretia.education.databinding.BloodTypeActivityBinding;
import cn.welretia.education.databinding.CalendarActivityBinding;
import cn.welretia.education.databinding.ChatActivityBinding;
import cn.welretia.education.databinding.ChatListActivityBinding;
import cn.welretia.education.databinding.ChoiceClassroomActivityBinding;
import cn.welretia.education.databinding.ChooseAuditorBinding;
import cn.welretia.education.databinding.ChooseChapterBinding;
import cn.welretia.education.databinding.ChooseTestInformationBinding;
import cn.welretia.education.databinding.CircleDetailBinding;
import cn.welretia.education.databinding.CircleListBinding;
import cn.welretia.education.databinding.ClassChoiceBinding;
import cn.welretia.education.databinding.ActivityClassCircleBinding;
import cn.welretia.education.databinding.ActivityClassManageBinding;
import cn.welretia.education.databinding.ActivityClassRecordBinding;
import cn.welretia.education.databinding.ActivityClassRecordDetailBinding;
import cn.welretia.education.databinding.ActivityClassroomApplyBinding;
import cn.welretia.education.databinding.ClassroomApplyRecordActivityBinding;
import cn.welretia.education.databinding.ClassroomCalendarActivityBinding;
import cn.welretia.education.databinding.ClassroomDetailActivityBinding;
import cn.welretia.education.databinding.ActivityClassroomEvaluateBinding;
import cn.welretia.education.databinding.ActivityCloudClassroomBinding;
import cn.welretia.education.databinding.ActivityCloudLiveBinding;
import cn.welretia.education.databinding.ActivityCompileOptionsBinding;
import cn.welretia.education.databinding.ConfirmLoginActivityBinding;
import cn.welretia.education.databinding.ContactsActivityBinding;
import cn.welretia.education.databinding.CreateTestActivityBinding;
import cn.welretia.education.databinding.ActivityDailyApplyBinding;
import cn.welretia.education.databinding.DoJobTestBinding;
import cn.welretia.education.databinding.DownloadManageBinding;
import cn.welretia.education.databinding.DutyBinding;
import cn.welretia.education.databinding.DutyCalendarBinding;
import cn.welretia.education.databinding.DutyRecordBinding;
import cn.welretia.education.databinding.EditActivityBinding;
import cn.welretia.education.databinding.ErrorJobBookActivityBinding;
import cn.welretia.education.databinding.ErrorTopicExerciseActivityBinding;
import cn.welretia.education.databinding.ErrorTopicParseActivityBinding;
import cn.welretia.education.databinding.ErrorTopicResultActivityBinding;
import cn.welretia.education.databinding.ExamRecordSelectActivityBinding;
import cn.welretia.education.databinding.ActivityFeedbackBinding;
import cn.welretia.education.databinding.ActivityFileShowBinding;
import cn.welretia.education.databinding.ForgetPasswordActivityBinding;
import cn.welretia.education.databinding.ForwardActivityBinding;
import cn.welretia.education.databinding.JobContentActivityBinding;
import cn.welretia.education.databinding.JobManagerActivityBinding;
import cn.welretia.education.databinding.JobManagerStudentActivityBinding;
import cn.welretia.education.databinding.ActivityJobTestResultBinding;
import cn.welretia.education.databinding.ActivityLibertyJobBinding;
import cn.welretia.education.databinding.ActivityMainBinding;
import cn.welretia.education.databinding.ActivityMediaBinding;
import cn.welretia.education.databinding.ActivityModifyPasswordBinding;
import cn.welretia.education.databinding.ModifyPhoneBinding;
import cn.welretia.education.databinding.MyJobBinding;
import cn.welretia.education.databinding.MyProfileBinding;
import cn.welretia.education.databinding.NewsDetailBinding;
import cn.welretia.education.databinding.NoticeBinding;
import cn.welretia.education.databinding.NoticeClassListActivityBinding;
import cn.welretia.education.databinding.NoticeDetailActivityBinding;
import cn.welretia.education.databinding.NoticeEduCheckDetailActivityBinding;
import cn.welretia.education.databinding.NoticeForwardActivityBinding;
import cn.welretia.education.databinding.ActivityNoticeListBinding;
import cn.welretia.education.databinding.ActivityNoticeManageCheckDetailBinding;
import cn.welretia.education.databinding.NoticeManageDetailBinding;
import cn.welretia.education.databinding.NoticeManageListBinding;
import cn.welretia.education.databinding.OnWatchBinding;
import cn.welretia.education.databinding.OnDutyBinding;
import cn.welretia.education.databinding.OnlineQuestionBankBinding;
import cn.welretia.education.databinding.OnlineTestResultBinding;
import cn.welretia.education.databinding.OverTimeApplicationBinding;
import cn.welretia.education.databinding.OverTimeRecordBinding;
import cn.welretia.education.databinding.PersonClassRecordBinding;
import cn.welretia.education.databinding.PersonClassRecordDetailBinding;
import cn.welretia.education.databinding.PersonEvaluateBinding;
import cn.welretia.education.databinding.PhotoViewBinding;
import cn.welretia.education.databinding.PublishClassObjectBinding;
import cn.welretia.education.databinding.PublishEducateObjectActivityBinding;
import cn.welretia.education.databinding.PublishJobActivityBinding;
import cn.welretia.education.databinding.ActivityPublishNoticeBinding;
import cn.welretia.education.databinding.ActivityPublishNoticeObjectBinding;
import cn.welretia.education.databinding.PublishNoticeObjectUserActivityBinding;
import cn.welretia.education.databinding.PublishParentObjectActivityBinding;
import cn.welretia.education.databinding.QuestionnaireActivityBinding;
import cn.welretia.education.databinding.QuestionnaireContentActivityBinding;
import cn.welretia.education.databinding.ActivityCloudRecordBinding;
import cn.welretia.education.databinding.RecordDetailActivityBinding;
import cn.welretia.education.databinding.ActivityRedownloadBinding;
import cn.welretia.education.databinding.RegisterActivityBinding;
import cn.welretia.education.databinding.ActivityResourceCollectBinding;
import cn.welretia.education.databinding.RuleDetailActivityBinding;
import cn.welretia.education.databinding.SchoolNoticeListActivityBinding;
import cn.welretia.education.databinding.ScoreDetailActivityBinding;
import cn.welretia.education.databinding.ScoreDetailBySubjectActivityBinding;
import cn.welretia.education.databinding.ScoreRankingBinding;
import cn.welretia.education.databinding.SearchBinding;
import cn.welretia.education.databinding.SearchContactsBinding;
import cn.welretia.education.databinding.SearchKnowledgePointBinding;
import cn.welretia.education.databinding.SearchPersonEvaluateBinding;
import cn.welretia.education.databinding.SearchResultBinding;
import cn.welretia.education.databinding.SendCommentActivityBinding;
import cn.welretia.education.databinding.SendDynamicActivityBinding;
import cn.welretia.education.databinding.ActivitySetEmailBinding;
import cn.welretia.education.databinding.ActivitySetMessageBinding;
import cn.welretia.education.databinding.SetPasswordActivityBinding;
import cn.welretia.education.databinding.ActivitySetPhoneBinding;
import cn.welretia.education.databinding.SetVisibleActivityBinding;
import cn.welretia.education.databinding.SplashActivityBinding;
import cn.welretia.education.databinding.SubjectErrorActivityBinding;
import cn.welretia.education.databinding.ActivityTimetableBinding;
import cn.welretia.education.databinding.ActivityTopicCompileBinding;
import cn.welretia.education.databinding.TopicConfirmActivityBinding;
import cn.welretia.education.databinding.TopicPreviewActivityBinding;
import cn.welretia.education.databinding.TutorActivityBinding;
import cn.welretia.education.databinding.ActivityTutorDetailBinding;
import cn.welretia.education.databinding.UserInfoActivityBinding;
import cn.welretia.education.databinding.ActivityVideoLiveBinding;
import cn.welretia.education.databinding.ActivityVideoLivePreconditionBinding;
import cn.welretia.education.databinding.ActivityVideoRecordBinding;
import cn.welretia.education.databinding.VoteContentActivityBinding;
import cn.welretia.education.databinding.ZipDetailActivityBinding;
import cn.welretia.education.databinding.FootviewQuestionnaireContentBinding;
import cn.welretia.education.databinding.AnswerFragmentBinding;
import cn.welretia.education.databinding.ChatFragmentBinding;
import cn.welretia.education.databinding.ClassroomDetailBinding;
import cn.welretia.education.databinding.HomeFragmentBinding;
import cn.welretia.education.databinding.FragmentLiveContactsBinding;
import cn.welretia.education.databinding.FragmentNoticeBinding;
import cn.welretia.education.databinding.FragmentNoticeCheckedBinding;
import cn.welretia.education.databinding.FragmentNoticeDetailBinding;
import cn.welretia.education.databinding.FragmentNoticeEduCheckedBinding;
import cn.welretia.education.databinding.FragmentNoticeEduNotCheckedBinding;
import cn.welretia.education.databinding.FragmentNoticeNotCheckedBinding;
import cn.welretia.education.databinding.ParentNoticeBinding;
import cn.welretia.education.databinding.PersonalBinding;
import cn.welretia.education.databinding.SchoolLiveBinding;
import cn.welretia.education.databinding.SearchHistoryBinding;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.databinding.SignatureBinding;
import cn.welretia.education.databinding.TeacherStaffNoticeBinding;
import cn.welretia.education.databinding.TopicResultBinding;
import cn.welretia.education.databinding.QuestionnaireContentBinding;
import cn.welretia.education.databinding.HomeBannerBinding;
import cn.welretia.education.databinding.HomeChildMenuBinding;
import cn.welretia.education.databinding.MultiPopupWindowBinding;
import cn.welretia.education.databinding.SinglePopupWindowBinding;
import cn.welretia.education.databinding.DateHourPickerPopupBinding;
import cn.welretia.education.databinding.DateTimePickerPopupBinding;
import cn.welretia.education.databinding.RecordDetailCatalogBinding;
import cn.welretia.education.databinding.RecordDetailEvaluateBinding;
import cn.welretia.education.databinding.RecordDetailIntroduceBinding;
import cn.welretia.education.databinding.AuditViewBinding;
import cn.welretia.education.databinding.BannerViewBinding;
import cn.welretia.education.databinding.NoticeTableViewBinding;
import cn.welretia.education.databinding.SignatureViewBinding;
import cn.welretia.education.databinding.TabViewBinding;

/**
 * Maps layout resource ids to the binding class for each layout, and maps view tag strings back to
 * those ids. Layout ids come from two R classes. The unqualified R is cn.welretia.chat.R, and every
 * other id is read from cn.welretia.platform.R. The tag cases in getLayoutId return the same
 * constant that the matching case in getDataBinder switches on. That is what keeps a
 * tag-to-id-to-binding round trip consistent.
 */
class DataBinderMapper {
  /**
   * A compile-time constant of 16. Because it is static final with a constant initializer, Java
   * inlines its value into any class that reads it, so a change here only reaches those readers
   * once they are recompiled as well.
   */
  final static int TARGET_MIN_SDK = 16;

  /**
   * There are no fields to set up. Every lookup below works only from static R constants, static
   * bind methods and the static InnerBrLookup table, so any instance behaves exactly like any
   * other.
   */
  public DataBinderMapper() {
  }

  /**
   * Picks a binding class from layoutId and passes view_ and bindingComponent to its static bind
   * method without changing them. The first case whose constant equals layoutId returns at once.
   * Java rejects duplicate case labels at compile time, so the layout ids from both R classes must
   * all be distinct ints. Each label must also be a compile-time constant, so the R fields named
   * here have to be static final constants and cannot be values assigned at run time. An id with
   * no case reaches the final return null.
   */
  public android.databinding.ViewDataBinding getDataBinder(
      android.databinding.DataBindingComponent bindingComponent,
      android.view.View view_, int layoutId) {
    // The switch compares raw int values. At run time it makes no difference which R class a label
    // was read from. Trace: a layoutId equal to platform R.layout.education_activity_main skips
    // every other case, reaches the ActivityMainBinding case, and returns whatever
    // ActivityMainBinding.bind returns.
    switch(layoutId) {
      // The four cases from here through welretia_view_edittext use the unqualified R,
      // cn.welretia.chat.R. Their binding classes live in cn.welretia.common.databinding, not in the
      // package that holds R.
      case R.layout.welretia_activity_base_list: {
        // The method's declared return type is ViewDataBinding. BaseListBinding.bind, like the
        // bind method of each class named in this switch, must therefore return a subtype of it,
        // or the method does not compile. The matching tag,
        // "layout/welretia_activity_base_list_0", is handled in getLayoutId.
        return BaseListBinding.bind(view_, bindingComponent);
      }
      case R.layout.welretia_activity_component_login: {
        // There are two login layouts. This chat-R id, welretia_activity_component_login, binds
        // LoginBinding from the common package. cmpt_activity_login, a few cases further down,
        // binds ActivityLoginBinding from the education package. Swapping the two constants would
        // give each login view the other layout's binding class.
        return LoginBinding.bind(view_, bindingComponent);
      }
      case R.layout.welretia_activity_component_splash: {
        // There are also two splash layouts. This chat-R id binds SplashBinding.
        // education_activity_splash, much further down, binds SplashActivityBinding. Their tag
        // strings differ as well, so getLayoutId keeps them apart.
        return SplashBinding.bind(view_, bindingComponent);
      }
      case R.layout.welretia_view_edittext: {
        // This is the last of the chat-R ids. Its tag case sits near the end of getLayoutId, far
        // from the other chat-R tags. The position of a case in either switch has no effect on
        // which case matches, so new cases can be added anywhere.
        return EditTextBinding.bind(view_, bindingComponent);
      }
      // The layout id is read from cn.welretia.platform.R, but its binding class comes from
      // cn.welretia.chat.emojibinding. What has to match is the int value, not the package.
      case cn.welretia.platform.R.layout.chat_fragment_emoji_ext: {
        // Its tag, "layout/chat_fragment_emoji_ext_0", is the only tag with the chat_ prefix.
        // Removing either this case or that tag case breaks the round trip for this one layout and
        // leaves every other layout unaffected.
        return EmojiExtBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.cmpt_activity_login: {
        // cmpt_activity_login is the only platform layout here without an education_ or chat_
        // prefix. Nothing in the name points to ActivityLoginBinding, so this pairing can only be
        // read from this case and from the matching "layout/cmpt_activity_login_0" case in
        // getLayoutId.
        return ActivityLoginBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_about_us: {
        // From here to the end of the switch, ids come from cn.welretia.platform.R and classes
        // from cn.welretia.education.databinding. Class names follow no single pattern. about_us
        // gives AboutUsActivityBinding, with Activity as a suffix, while address_book gives
        // ActivityAddressBookBinding, with Activity as a prefix. A class name cannot be worked out
        // from the layout name, so check the import list when editing.
        return AboutUsActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_account_security: {
        // account_security maps to AccountSecurityBinding, which has no Activity in its name at
        // all. That is a third naming form besides the prefix and suffix forms, which is another
        // reason to confirm each class against its import rather than against the layout name.
        return AccountSecurityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_address_book: {
        // Contact-related layouts are spread over several cases: address_book here, contacts and
        // search_contacts later, and live_contacts among the fragments. Each has its own id and
        // its own class, and no two of them share a binding.
        return ActivityAddressBookBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_associated: {
        // associated and associated_children are separate ids with separate classes. A case
        // matches only its own exact int, so the children layout never falls back to the parent
        // layout's binding.
        return AssociatedActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_associated_children: {
        // Each case body is one return statement inside braces. If a new case were written without
        // a return, control would fall through into the next case and bind that case's class to
        // the wrong layout.
        return AssociatedChildrenActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_audit_detail: {
        // The audit detail screen has its own binding here. The reusable audit view,
        // education_view_audit, is bound separately near the end of the switch as
        // AuditViewBinding.
        return AuditDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_blood_type: {
        // This case and every other one in the switch follow the same shape: look up the class and
        // return its bind result. No case checks view_ or bindingComponent itself, so whatever
        // either argument holds, null included, is handled only inside the class's bind method.
        return BloodTypeActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_calendar: {
        // There are three calendar layouts: calendar, classroom_calendar and duty_calendar. They
        // bind three different classes, so adding a fourth needs a new case here and a new tag
        // case in getLayoutId.
        return CalendarActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_chat: {
        // The chat activity, the chat list and the chat fragment (education_fragment_chat) are
        // three distinct ids. They bind ChatActivityBinding, ChatListActivityBinding and
        // ChatFragmentBinding respectively.
        return ChatActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_chat_list: {
        return ChatListActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_choice_classroom: {
        // choice_classroom binds ChoiceClassroomActivityBinding. The similarly named class_choice
        // below binds ClassChoiceBinding, so the two must not be confused when editing.
        return ChoiceClassroomActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_choose_auditor: {
        return ChooseAuditorBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_choose_chapter: {
        return ChooseChapterBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_choose_test_information: {
        // choose_auditor, choose_chapter and choose_test_information each bind a class with no
        // Activity in its name, unlike most education_activity_ layouts nearby.
        return ChooseTestInformationBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_circle_detail: {
        return CircleDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_circle_list: {
        // circle_detail and circle_list bind CircleDetailBinding and CircleListBinding. The class
        // circle layout two cases below binds a class named with an Activity prefix instead.
        return CircleListBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_class_choice: {
        return ClassChoiceBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_class_circle: {
        return ActivityClassCircleBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_class_manage: {
        return ActivityClassManageBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_class_record: {
        // class_record and class_record_detail bind Activity-prefixed classes. person_class_record
        // and person_class_record_detail further down bind PersonClassRecordBinding and
        // PersonClassRecordDetailBinding, which have no Activity in their names.
        return ActivityClassRecordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_class_record_detail: {
        return ActivityClassRecordDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_classroom_apply: {
        return ActivityClassroomApplyBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_classroom_apply_record: {
        // classroom_apply above binds ActivityClassroomApplyBinding, but classroom_apply_record
        // binds ClassroomApplyRecordActivityBinding. Activity moves from prefix to suffix between
        // two closely related layouts.
        return ClassroomApplyRecordActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_classroom_calendar: {
        return ClassroomCalendarActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_classroom_detail: {
        // This activity layout binds ClassroomDetailActivityBinding. The class named
        // ClassroomDetailBinding belongs to education_fragment_classroom_detail among the fragment
        // cases, so the shorter name is the fragment's, not the activity's.
        return ClassroomDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_classroom_evaluate: {
        return ActivityClassroomEvaluateBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_cloud_classroom: {
        return ActivityCloudClassroomBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_cloud_live: {
        return ActivityCloudLiveBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_compile_options: {
        // compile_options is a different layout from topic_compile further down. They bind
        // ActivityCompileOptionsBinding and ActivityTopicCompileBinding.
        return ActivityCompileOptionsBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_confirm_login: {
        return ConfirmLoginActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_contacts: {
        return ContactsActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_create_test: {
        return CreateTestActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_daily_apply: {
        return ActivityDailyApplyBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_do_job_test: {
        // do_job_test binds DoJobTestBinding. Its results screen, job_test_result, binds
        // ActivityJobTestResultBinding, so the two related screens use different naming forms.
        return DoJobTestBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_download_manage: {
        return DownloadManageBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_duty: {
        // The duty group has three cases: duty, duty_calendar and duty_record. The onduty and
        // on_watch layouts further down are separate ids bound to OnDutyBinding and
        // OnWatchBinding.
        return DutyBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_duty_calendar: {
        return DutyCalendarBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_duty_record: {
        return DutyRecordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_edit: {
        return EditActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_error_job_book: {
        return ErrorJobBookActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_error_topic_exercise: {
        // The error-topic screens (exercise, parse and result) each bind their own class.
        // error_job_book just above and subject_error further down bind
        // ErrorJobBookActivityBinding and SubjectErrorActivityBinding.
        return ErrorTopicExerciseActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_error_topic_parse: {
        return ErrorTopicParseActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_error_topic_result: {
        return ErrorTopicResultActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_exam_record_select: {
        return ExamRecordSelectActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_feedback: {
        return ActivityFeedbackBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_file_show: {
        return ActivityFileShowBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_forget_password: {
        // There are three password layouts: forget_password here, and modify_password and
        // set_password below. Each binds its own class, with Activity placed differently in each
        // class name.
        return ForgetPasswordActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_forward: {
        // forward and notice_forward are separate layouts. They bind ForwardActivityBinding and
        // NoticeForwardActivityBinding.
        return ForwardActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_job_content: {
        return JobContentActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_job_manager: {
        return JobManagerActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_job_manager_student: {
        // job_manager and job_manager_student are separate ids. A student view reaches
        // JobManagerStudentActivityBinding only through its own exact id.
        return JobManagerStudentActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_job_test_result: {
        return ActivityJobTestResultBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_liberty_job: {
        return ActivityLibertyJobBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_main: {
        // Trace for the round trip: the tag "layout/education_activity_main_0" gives platform
        // R.layout.education_activity_main in getLayoutId, and passing that int here returns
        // ActivityMainBinding.bind(view_, bindingComponent).
        return ActivityMainBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_media: {
        return ActivityMediaBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_modify_password: {
        return ActivityModifyPasswordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_modify_phone: {
        // modify_phone binds ModifyPhoneBinding, while set_phone further down binds
        // ActivitySetPhoneBinding. The two phone layouts use different naming forms.
        return ModifyPhoneBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_my_job: {
        return MyJobBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_my_profile: {
        return MyProfileBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_news_detail: {
        return NewsDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice: {
        // The activity layout education_activity_notice binds NoticeBinding. The fragment layout
        // education_fragment_notice binds FragmentNoticeBinding. Names that differ only in
        // activity or fragment resolve to different ints and different classes.
        return NoticeBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_class_list: {
        return NoticeClassListActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_detail: {
        return NoticeDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_edu_check_detail: {
        // notice_edu_check_detail and notice_manage_check_detail are separate ids. They bind
        // NoticeEduCheckDetailActivityBinding and ActivityNoticeManageCheckDetailBinding.
        return NoticeEduCheckDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_forward: {
        return NoticeForwardActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_list: {
        return ActivityNoticeListBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_manage_check_detail: {
        return ActivityNoticeManageCheckDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_manage_detail: {
        return NoticeManageDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_notice_manage_list: {
        return NoticeManageListBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_on_watch: {
        // on_watch is written with an underscore. The next case, onduty, has none. Each label must
        // name its R field exactly, or the code does not compile.
        return OnWatchBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_onduty: {
        return OnDutyBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_online_question_bank: {
        return OnlineQuestionBankBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_online_test_result: {
        // online_test_result binds OnlineTestResultBinding. The similar job_test_result and
        // fragment topic_result cases bind their own classes, so each results screen keeps its own
        // binding.
        return OnlineTestResultBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_over_time_application: {
        return OverTimeApplicationBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_over_time_record: {
        return OverTimeRecordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_person_class_record: {
        return PersonClassRecordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_person_class_record_detail: {
        return PersonClassRecordDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_person_evaluate: {
        return PersonEvaluateBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_photo_view: {
        return PhotoViewBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_class_object: {
        // The publish-object layouts for class, educate, notice, notice user and parent each bind
        // a separate class. A new audience type would need its own case here and its own tag case.
        return PublishClassObjectBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_educate_object: {
        return PublishEducateObjectActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_job: {
        return PublishJobActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_notice: {
        return ActivityPublishNoticeBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_notice_object: {
        return ActivityPublishNoticeObjectBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_notice_object_user: {
        return PublishNoticeObjectUserActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_publish_parent_object: {
        return PublishParentObjectActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_questionnaire: {
        return QuestionnaireActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_questionnaire_content: {
        // There are three questionnaire-content layouts. This activity binds
        // QuestionnaireContentActivityBinding. The headview layout binds
        // QuestionnaireContentBinding and the footview layout binds
        // FootviewQuestionnaireContentBinding, so the shortest class name belongs to the header.
        return QuestionnaireContentActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_record: {
        // The layout name education_activity_record gives no hint of the class,
        // ActivityCloudRecordBinding. Its tag, "layout/education_activity_record_0", returns this
        // id in getLayoutId.
        return ActivityCloudRecordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_record_detail: {
        // The record_detail activity binds RecordDetailActivityBinding. The record_detail_catalog,
        // record_detail_evaluate and record_detail_introduce layouts near the end of the switch
        // bind three further classes.
        return RecordDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_redownload: {
        return ActivityRedownloadBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_register: {
        return RegisterActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_resource_collect: {
        return ActivityResourceCollectBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_rule_detail: {
        return RuleDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_school_notice_list: {
        return SchoolNoticeListActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_score_detail: {
        return ScoreDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_score_detail_by_subject: {
        return ScoreDetailBySubjectActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_score_ranking: {
        // score_detail, score_detail_by_subject and score_ranking are three separate ids. A case
        // matches only exact equality, so no prefix of one layout name ever selects another
        // layout's binding.
        return ScoreRankingBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_search: {
        return SearchBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_search_contacts: {
        return SearchContactsBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_search_knowledge_point: {
        return SearchKnowledgePointBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_search_person_evaluate: {
        return SearchPersonEvaluateBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_search_result: {
        // The search activity layouts end here. The search-history fragment is a separate id
        // further down and binds SearchHistoryBinding.
        return SearchResultBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_send_comment: {
        return SendCommentActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_send_dynamic: {
        return SendDynamicActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_set_email: {
        return ActivitySetEmailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_set_message: {
        return ActivitySetMessageBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_set_password: {
        return SetPasswordActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_set_phone: {
        // The set_ layouts (email, message, password, phone and visible) each bind their own
        // class. Only set_password and set_visible put Activity at the end of the class name.
        return ActivitySetPhoneBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_set_visible: {
        return SetVisibleActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_splash: {
        // This is the education splash layout, distinct from the chat-R
        // welretia_activity_component_splash near the top of the switch.
        return SplashActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_subject_error: {
        return SubjectErrorActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_timetable: {
        return ActivityTimetableBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_topic_compile: {
        return ActivityTopicCompileBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_topic_confirm: {
        return TopicConfirmActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_topic_preview: {
        // topic_compile, topic_confirm and topic_preview are separate ids, each with its own
        // class.
        return TopicPreviewActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_tutor: {
        return TutorActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_tutor_detail: {
        // tutor binds TutorActivityBinding and tutor_detail binds ActivityTutorDetailBinding, so
        // Activity moves between suffix and prefix here as well.
        return ActivityTutorDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_user_info: {
        return UserInfoActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_video_live: {
        return ActivityVideoLiveBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_video_live_precondition: {
        // video_live and video_live_precondition are distinct ids. The precondition screen binds
        // ActivityVideoLivePreconditionBinding only through its own exact int.
        return ActivityVideoLivePreconditionBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_video_record: {
        return ActivityVideoRecordBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_vote_content: {
        return VoteContentActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_activity_zip_detail: {
        return ZipDetailActivityBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_footview_activity_questionnaire_content: {
        // This footview layout is the footer counterpart of the headview questionnaire layout
        // bound further down. Both are separate from the questionnaire_content activity layout.
        return FootviewQuestionnaireContentBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_answer: {
        // The fragment layouts start here. Their ids come from the same platform R, and their
        // classes come from the same education package as the activity layouts, so they share one
        // int space and must not collide with any activity id.
        return AnswerFragmentBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_chat: {
        return ChatFragmentBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_classroom_detail: {
        // This is the fragment whose binding is ClassroomDetailBinding. The activity of the same
        // base name binds ClassroomDetailActivityBinding much further up.
        return ClassroomDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_home: {
        return HomeFragmentBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_live_contacts: {
        return FragmentLiveContactsBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_notice: {
        return FragmentNoticeBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_notice_checked: {
        // The notice fragments (checked, not checked, edu checked, edu not checked and detail)
        // each bind a Fragment-prefixed class. parent_notice and teacher_staff_notice below do not
        // use that prefix.
        return FragmentNoticeCheckedBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_notice_detail: {
        return FragmentNoticeDetailBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_notice_edu_checked: {
        return FragmentNoticeEduCheckedBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_notice_edu_not_checked: {
        return FragmentNoticeEduNotCheckedBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_notice_not_checked: {
        return FragmentNoticeNotCheckedBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_parent_notice: {
        return ParentNoticeBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_personal: {
        return PersonalBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_school_live: {
        return SchoolLiveBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_search_history: {
        return SearchHistoryBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_segment: {
        return SegmentBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_signature: {
        // The signature fragment binds SignatureBinding. The view layout education_view_signature
        // near the end binds SignatureViewBinding.
        return SignatureBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_teacher_staff_notice: {
        return TeacherStaffNoticeBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_fragment_topic_result: {
        return TopicResultBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_headview_activity_questionnaire_content: {
        // This is the header layout of the questionnaire content screen. Its class,
        // QuestionnaireContentBinding, has the shortest name of the three questionnaire-content
        // bindings.
        return QuestionnaireContentBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_headview_homefragment_banner: {
        // The home-fragment header layouts for banner and child menu bind HomeBannerBinding and
        // HomeChildMenuBinding. The separate view layout education_view_banner binds
        // BannerViewBinding.
        return HomeBannerBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_headview_homefragment_child_menu: {
        return HomeChildMenuBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_popupwindow_multi: {
        // The multi and single popup-window layouts bind MultiPopupWindowBinding and
        // SinglePopupWindowBinding.
        return MultiPopupWindowBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_popupwindow_single: {
        return SinglePopupWindowBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_ppw_date_hour_picker: {
        // The two ppw picker layouts, date_hour and date_time, bind DateHourPickerPopupBinding and
        // DateTimePickerPopupBinding.
        return DateHourPickerPopupBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_ppw_date_time_picker: {
        return DateTimePickerPopupBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_record_detail_catalog: {
        // These three record_detail_ layouts (catalog, evaluate and introduce) are separate from
        // the record_detail activity and each binds its own class.
        return RecordDetailCatalogBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_record_detail_evaluate: {
        return RecordDetailEvaluateBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_record_detail_introduce: {
        return RecordDetailIntroduceBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_view_audit: {
        // The view layouts start here: audit, banner, notice_table, signature and tab. Each binds
        // a class ending in ViewBinding.
        return AuditViewBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_view_banner: {
        return BannerViewBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_view_notice_table: {
        return NoticeTableViewBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_view_signature: {
        return SignatureViewBinding.bind(view_, bindingComponent);
      }
      case cn.welretia.platform.R.layout.education_view_tab: {
        // This is the last case. Any new layout case can be placed anywhere in the switch, because
        // only the int value decides the match.
        return TabViewBinding.bind(view_, bindingComponent);
      }
    }
    // Reached only when no case matched. getLayoutId returns 0 for tags it does not know, so
    // feeding that 0 back in lands here and yields null, unless some case constant happens to
    // equal 0.
    return null;
  }

  /**
   * The overload for several root views returns null for every layoutId, whatever bindingComponent
   * and views hold. No layout in this mapper is bound through this path, so callers that pass an
   * array get null back.
   */
  android.databinding.ViewDataBinding getDataBinder(
      android.databinding.DataBindingComponent bindingComponent, android.view.View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Maps a view tag to a layout id. A tag matches only if it equals one of the listed strings
   * character for character, including the "layout/" prefix and the "_0" suffix. Trace:
   * "layout/education_activity_main_0" returns platform R.layout.education_activity_main, while
   * "layout/education_activity_main" without the suffix returns 0.
   */
  int getLayoutId(String tag) {
    // This check must come first. A Java switch on a null String throws NullPointerException, so
    // without it a view with no tag would crash here and not get 0.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so the order of the cases below has no
    // effect and they need not be sorted. Two cases with the same string would not compile.
    switch(tag) {
      case "layout/education_ppw_date_time_picker_0": {
        // Each tag is the layout's resource name wrapped in "layout/" and "_0". The value returned
        // is the constant of that same name, so the tag and the R field must be renamed together.
        return cn.welretia.platform.R.layout.education_ppw_date_time_picker;
      }
      case "layout/education_activity_topic_compile_0": {
        // Tags that share a beginning still resolve exactly.
        // "layout/education_activity_topic_compile_0" returns topic_compile's id and never
        // compile_options' id, because only a whole-string equality counts.
        return cn.welretia.platform.R.layout.education_activity_topic_compile;
      }
      case "layout/education_headview_homefragment_child_menu_0": {
        return cn.welretia.platform.R.layout.education_headview_homefragment_child_menu;
      }
      case "layout/education_fragment_personal_0": {
        return cn.welretia.platform.R.layout.education_fragment_personal;
      }
      case "layout/education_activity_set_visible_0": {
        return cn.welretia.platform.R.layout.education_activity_set_visible;
      }
      case "layout/education_activity_news_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_news_detail;
      }
      case "layout/education_activity_vote_content_0": {
        return cn.welretia.platform.R.layout.education_activity_vote_content;
      }
      case "layout/education_headview_activity_questionnaire_content_0": {
        return cn.welretia.platform.R.layout.education_headview_activity_questionnaire_content;
      }
      case "layout/education_ppw_date_hour_picker_0": {
        return cn.welretia.platform.R.layout.education_ppw_date_hour_picker;
      }
      case "layout/education_view_audit_0": {
        return cn.welretia.platform.R.layout.education_view_audit;
      }
      case "layout/education_activity_send_comment_0": {
        return cn.welretia.platform.R.layout.education_activity_send_comment;
      }
      case "layout/education_activity_class_record_0": {
        return cn.welretia.platform.R.layout.education_activity_class_record;
      }
      case "layout/education_activity_score_detail_by_subject_0": {
        return cn.welretia.platform.R.layout.education_activity_score_detail_by_subject;
      }
      case "layout/education_activity_associated_0": {
        return cn.welretia.platform.R.layout.education_activity_associated;
      }
      case "layout/education_activity_set_email_0": {
        return cn.welretia.platform.R.layout.education_activity_set_email;
      }
      case "layout/education_activity_register_0": {
        // Trace for a miss: "layout/education_activity_register" (no "_0") or
        // "Layout/education_activity_register_0" (capital L) matches no case, because the
        // comparison is case sensitive and exact. Either one ends at return 0.
        return cn.welretia.platform.R.layout.education_activity_register;
      }
      // This case and the other welretia_ tags return ids from the unqualified R, cn.welretia.chat.R,
      // just as their cases in getDataBinder do.
      case "layout/welretia_activity_component_login_0": {
        return R.layout.welretia_activity_component_login;
      }
      case "layout/education_activity_online_test_result_0": {
        // The tag cases for chat-R layouts are mixed in with platform ones here. This line still
        // reads from cn.welretia.platform.R, and only the four welretia_ tags use the unqualified
        // R.
        return cn.welretia.platform.R.layout.education_activity_online_test_result;
      }
      case "layout/welretia_activity_component_splash_0": {
        return R.layout.welretia_activity_component_splash;
      }
      case "layout/education_view_notice_table_0": {
        return cn.welretia.platform.R.layout.education_view_notice_table;
      }
      case "layout/education_activity_error_topic_parse_0": {
        return cn.welretia.platform.R.layout.education_activity_error_topic_parse;
      }
      case "layout/education_activity_cloud_live_0": {
        return cn.welretia.platform.R.layout.education_activity_cloud_live;
      }
      case "layout/education_activity_person_evaluate_0": {
        return cn.welretia.platform.R.layout.education_activity_person_evaluate;
      }
      case "layout/education_activity_topic_preview_0": {
        return cn.welretia.platform.R.layout.education_activity_topic_preview;
      }
      case "layout/education_activity_topic_confirm_0": {
        return cn.welretia.platform.R.layout.education_activity_topic_confirm;
      }
      case "layout/education_activity_photo_view_0": {
        return cn.welretia.platform.R.layout.education_activity_photo_view;
      }
      case "layout/education_fragment_segment_0": {
        return cn.welretia.platform.R.layout.education_fragment_segment;
      }
      case "layout/education_activity_notice_manage_detail_0": {
        // This tag returns notice_manage_detail's id. The neighbouring notice_manage_list and
        // notice_manage_check_detail layouts each have their own tag below, so none of the three
        // falls back to another.
        return cn.welretia.platform.R.layout.education_activity_notice_manage_detail;
      }
      case "layout/education_activity_video_record_0": {
        return cn.welretia.platform.R.layout.education_activity_video_record;
      }
      case "layout/education_activity_tutor_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_tutor_detail;
      }
      case "layout/education_activity_compile_options_0": {
        return cn.welretia.platform.R.layout.education_activity_compile_options;
      }
      case "layout/education_activity_forget_password_0": {
        return cn.welretia.platform.R.layout.education_activity_forget_password;
      }
      case "layout/education_activity_download_manage_0": {
        return cn.welretia.platform.R.layout.education_activity_download_manage;
      }
      case "layout/education_activity_publish_notice_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_notice;
      }
      // Also read from cn.welretia.chat.R, matching the welretia_activity_base_list case in
      // getDataBinder.
      case "layout/welretia_activity_base_list_0": {
        return R.layout.welretia_activity_base_list;
      }
      case "layout/education_activity_liberty_job_0": {
        return cn.welretia.platform.R.layout.education_activity_liberty_job;
      }
      case "layout/education_activity_modify_phone_0": {
        return cn.welretia.platform.R.layout.education_activity_modify_phone;
      }
      case "layout/education_fragment_notice_edu_not_checked_0": {
        return cn.welretia.platform.R.layout.education_fragment_notice_edu_not_checked;
      }
      case "layout/education_fragment_classroom_detail_0": {
        return cn.welretia.platform.R.layout.education_fragment_classroom_detail;
      }
      case "layout/education_activity_search_0": {
        // "layout/education_activity_search_0" returns only the search activity's id. The
        // search_result, search_contacts, search_knowledge_point and search_person_evaluate tags
        // are separate cases.
        return cn.welretia.platform.R.layout.education_activity_search;
      }
      case "layout/education_activity_choose_test_information_0": {
        return cn.welretia.platform.R.layout.education_activity_choose_test_information;
      }
      case "layout/education_view_signature_0": {
        return cn.welretia.platform.R.layout.education_view_signature;
      }
      case "layout/education_activity_job_test_result_0": {
        return cn.welretia.platform.R.layout.education_activity_job_test_result;
      }
      case "layout/education_fragment_notice_checked_0": {
        return cn.welretia.platform.R.layout.education_fragment_notice_checked;
      }
      case "layout/education_activity_set_message_0": {
        return cn.welretia.platform.R.layout.education_activity_set_message;
      }
      case "layout/education_activity_account_security_0": {
        return cn.welretia.platform.R.layout.education_activity_account_security;
      }
      case "layout/education_activity_class_manage_0": {
        return cn.welretia.platform.R.layout.education_activity_class_manage;
      }
      case "layout/education_record_detail_introduce_0": {
        return cn.welretia.platform.R.layout.education_record_detail_introduce;
      }
      case "layout/education_activity_classroom_detail_0": {
        // This is the activity tag for classroom_detail. The fragment tag
        // "layout/education_fragment_classroom_detail_0" is a different case and returns a
        // different id, which getDataBinder binds to ClassroomDetailBinding.
        return cn.welretia.platform.R.layout.education_activity_classroom_detail;
      }
      case "layout/education_activity_publish_notice_object_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_notice_object;
      }
      case "layout/education_activity_modify_password_0": {
        return cn.welretia.platform.R.layout.education_activity_modify_password;
      }
      case "layout/education_activity_set_phone_0": {
        return cn.welretia.platform.R.layout.education_activity_set_phone;
      }
      case "layout/education_fragment_topic_result_0": {
        return cn.welretia.platform.R.layout.education_fragment_topic_result;
      }
      case "layout/education_activity_set_password_0": {
        return cn.welretia.platform.R.layout.education_activity_set_password;
      }
      case "layout/education_activity_duty_calendar_0": {
        return cn.welretia.platform.R.layout.education_activity_duty_calendar;
      }
      case "layout/education_activity_error_topic_result_0": {
        return cn.welretia.platform.R.layout.education_activity_error_topic_result;
      }
      case "layout/education_activity_job_manager_student_0": {
        return cn.welretia.platform.R.layout.education_activity_job_manager_student;
      }
      case "layout/education_activity_audit_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_audit_detail;
      }
      case "layout/education_activity_redownload_0": {
        return cn.welretia.platform.R.layout.education_activity_redownload;
      }
      case "layout/education_record_detail_evaluate_0": {
        return cn.welretia.platform.R.layout.education_record_detail_evaluate;
      }
      case "layout/education_activity_user_info_0": {
        return cn.welretia.platform.R.layout.education_activity_user_info;
      }
      case "layout/education_activity_choice_classroom_0": {
        return cn.welretia.platform.R.layout.education_activity_choice_classroom;
      }
      case "layout/education_activity_publish_educate_object_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_educate_object;
      }
      case "layout/cmpt_activity_login_0": {
        // The only cmpt_ tag. It returns the platform id that getDataBinder binds to
        // ActivityLoginBinding, not to the common-package LoginBinding.
        return cn.welretia.platform.R.layout.cmpt_activity_login;
      }
      case "layout/education_activity_circle_list_0": {
        return cn.welretia.platform.R.layout.education_activity_circle_list;
      }
      case "layout/education_activity_questionnaire_0": {
        return cn.welretia.platform.R.layout.education_activity_questionnaire;
      }
      case "layout/education_popupwindow_multi_0": {
        return cn.welretia.platform.R.layout.education_popupwindow_multi;
      }
      case "layout/education_activity_publish_parent_object_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_parent_object;
      }
      case "layout/education_activity_notice_0": {
        // "layout/education_activity_notice_0" does not match
        // "layout/education_activity_notice_list_0" or any other longer notice tag. Each of those
        // has its own case.
        return cn.welretia.platform.R.layout.education_activity_notice;
      }
      case "layout/education_activity_online_question_bank_0": {
        return cn.welretia.platform.R.layout.education_activity_online_question_bank;
      }
      case "layout/education_fragment_chat_0": {
        return cn.welretia.platform.R.layout.education_fragment_chat;
      }
      case "layout/education_fragment_live_contacts_0": {
        return cn.welretia.platform.R.layout.education_fragment_live_contacts;
      }
      // The emoji layout id is read from cn.welretia.platform.R here, matching the case in
      // getDataBinder that binds EmojiExtBinding.
      case "layout/chat_fragment_emoji_ext_0": {
        return cn.welretia.platform.R.layout.chat_fragment_emoji_ext;
      }
      case "layout/education_fragment_notice_edu_checked_0": {
        return cn.welretia.platform.R.layout.education_fragment_notice_edu_checked;
      }
      case "layout/education_fragment_home_0": {
        return cn.welretia.platform.R.layout.education_fragment_home;
      }
      case "layout/education_footview_activity_questionnaire_content_0": {
        return cn.welretia.platform.R.layout.education_footview_activity_questionnaire_content;
      }
      case "layout/education_activity_notice_class_list_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_class_list;
      }
      case "layout/education_popupwindow_single_0": {
        return cn.welretia.platform.R.layout.education_popupwindow_single;
      }
      case "layout/education_activity_tutor_0": {
        return cn.welretia.platform.R.layout.education_activity_tutor;
      }
      case "layout/education_activity_notice_list_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_list;
      }
      case "layout/education_activity_resource_collect_0": {
        return cn.welretia.platform.R.layout.education_activity_resource_collect;
      }
      case "layout/education_activity_rule_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_rule_detail;
      }
      case "layout/education_activity_onduty_0": {
        // The tag spells onduty without an underscore, exactly like its R field.
        // "layout/education_activity_on_duty_0" would return 0.
        return cn.welretia.platform.R.layout.education_activity_onduty;
      }
      case "layout/education_view_tab_0": {
        return cn.welretia.platform.R.layout.education_view_tab;
      }
      case "layout/education_fragment_answer_0": {
        return cn.welretia.platform.R.layout.education_fragment_answer;
      }
      case "layout/education_activity_exam_record_select_0": {
        return cn.welretia.platform.R.layout.education_activity_exam_record_select;
      }
      case "layout/education_activity_publish_notice_object_user_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_notice_object_user;
      }
      case "layout/education_headview_homefragment_banner_0": {
        return cn.welretia.platform.R.layout.education_headview_homefragment_banner;
      }
      case "layout/education_fragment_notice_not_checked_0": {
        return cn.welretia.platform.R.layout.education_fragment_notice_not_checked;
      }
      case "layout/education_activity_contacts_0": {
        return cn.welretia.platform.R.layout.education_activity_contacts;
      }
      case "layout/education_view_banner_0": {
        return cn.welretia.platform.R.layout.education_view_banner;
      }
      case "layout/education_activity_splash_0": {
        // This is the education splash tag. The chat-R splash tag
        // "layout/welretia_activity_component_splash_0" is a separate case near the top and
        // returns a different id.
        return cn.welretia.platform.R.layout.education_activity_splash;
      }
      case "layout/education_activity_zip_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_zip_detail;
      }
      case "layout/education_activity_person_class_record_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_person_class_record_detail;
      }
      case "layout/education_activity_school_notice_list_0": {
        return cn.welretia.platform.R.layout.education_activity_school_notice_list;
      }
      case "layout/education_activity_notice_forward_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_forward;
      }
      case "layout/education_fragment_notice_detail_0": {
        return cn.welretia.platform.R.layout.education_fragment_notice_detail;
      }
      case "layout/education_activity_classroom_apply_0": {
        return cn.welretia.platform.R.layout.education_activity_classroom_apply;
      }
      case "layout/education_activity_calendar_0": {
        return cn.welretia.platform.R.layout.education_activity_calendar;
      }
      case "layout/education_activity_subject_error_0": {
        return cn.welretia.platform.R.layout.education_activity_subject_error;
      }
      case "layout/education_activity_search_knowledge_point_0": {
        return cn.welretia.platform.R.layout.education_activity_search_knowledge_point;
      }
      case "layout/education_activity_questionnaire_content_0": {
        return cn.welretia.platform.R.layout.education_activity_questionnaire_content;
      }
      case "layout/education_activity_record_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_record_detail;
      }
      case "layout/education_activity_forward_0": {
        return cn.welretia.platform.R.layout.education_activity_forward;
      }
      case "layout/education_activity_choose_auditor_0": {
        return cn.welretia.platform.R.layout.education_activity_choose_auditor;
      }
      case "layout/education_activity_video_live_0": {
        return cn.welretia.platform.R.layout.education_activity_video_live;
      }
      case "layout/education_activity_video_live_precondition_0": {
        return cn.welretia.platform.R.layout.education_activity_video_live_precondition;
      }
      case "layout/education_activity_over_time_record_0": {
        return cn.welretia.platform.R.layout.education_activity_over_time_record;
      }
      case "layout/education_activity_feedback_0": {
        return cn.welretia.platform.R.layout.education_activity_feedback;
      }
      case "layout/education_fragment_school_live_0": {
        return cn.welretia.platform.R.layout.education_fragment_school_live;
      }
      case "layout/education_activity_class_choice_0": {
        return cn.welretia.platform.R.layout.education_activity_class_choice;
      }
      case "layout/education_activity_publish_class_object_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_class_object;
      }
      case "layout/education_activity_blood_type_0": {
        return cn.welretia.platform.R.layout.education_activity_blood_type;
      }
      case "layout/education_activity_do_job_test_0": {
        return cn.welretia.platform.R.layout.education_activity_do_job_test;
      }
      case "layout/education_activity_search_contacts_0": {
        return cn.welretia.platform.R.layout.education_activity_search_contacts;
      }
      // The last welretia_ tag. It returns the id from cn.welretia.chat.R, like the other three.
      case "layout/welretia_view_edittext_0": {
        return R.layout.welretia_view_edittext;
      }
      case "layout/education_activity_score_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_score_detail;
      }
      case "layout/education_activity_chat_0": {
        return cn.welretia.platform.R.layout.education_activity_chat;
      }
      case "layout/education_activity_duty_0": {
        return cn.welretia.platform.R.layout.education_activity_duty;
      }
      case "layout/education_activity_edit_0": {
        return cn.welretia.platform.R.layout.education_activity_edit;
      }
      case "layout/education_activity_associated_children_0": {
        return cn.welretia.platform.R.layout.education_activity_associated_children;
      }
      case "layout/education_activity_address_book_0": {
        return cn.welretia.platform.R.layout.education_activity_address_book;
      }
      case "layout/education_fragment_signature_0": {
        return cn.welretia.platform.R.layout.education_fragment_signature;
      }
      case "layout/education_activity_score_ranking_0": {
        return cn.welretia.platform.R.layout.education_activity_score_ranking;
      }
      case "layout/education_activity_duty_record_0": {
        return cn.welretia.platform.R.layout.education_activity_duty_record;
      }
      case "layout/education_activity_over_time_application_0": {
        return cn.welretia.platform.R.layout.education_activity_over_time_application;
      }
      case "layout/education_activity_my_profile_0": {
        return cn.welretia.platform.R.layout.education_activity_my_profile;
      }
      case "layout/education_activity_main_0": {
        return cn.welretia.platform.R.layout.education_activity_main;
      }
      case "layout/education_activity_confirm_login_0": {
        return cn.welretia.platform.R.layout.education_activity_confirm_login;
      }
      case "layout/education_fragment_parent_notice_0": {
        return cn.welretia.platform.R.layout.education_fragment_parent_notice;
      }
      case "layout/education_activity_cloud_classroom_0": {
        return cn.welretia.platform.R.layout.education_activity_cloud_classroom;
      }
      case "layout/education_activity_notice_edu_check_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_edu_check_detail;
      }
      case "layout/education_activity_send_dynamic_0": {
        return cn.welretia.platform.R.layout.education_activity_send_dynamic;
      }
      case "layout/education_fragment_search_history_0": {
        return cn.welretia.platform.R.layout.education_fragment_search_history;
      }
      case "layout/education_activity_notice_manage_list_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_manage_list;
      }
      case "layout/education_activity_record_0": {
        // This tag returns the id that getDataBinder binds to ActivityCloudRecordBinding, even
        // though the tag itself carries no cloud in its name.
        return cn.welretia.platform.R.layout.education_activity_record;
      }
      case "layout/education_activity_classroom_calendar_0": {
        return cn.welretia.platform.R.layout.education_activity_classroom_calendar;
      }
      case "layout/education_activity_publish_job_0": {
        return cn.welretia.platform.R.layout.education_activity_publish_job;
      }
      case "layout/education_activity_about_us_0": {
        return cn.welretia.platform.R.layout.education_activity_about_us;
      }
      case "layout/education_activity_create_test_0": {
        return cn.welretia.platform.R.layout.education_activity_create_test;
      }
      case "layout/education_activity_error_topic_exercise_0": {
        return cn.welretia.platform.R.layout.education_activity_error_topic_exercise;
      }
      case "layout/education_activity_error_job_book_0": {
        return cn.welretia.platform.R.layout.education_activity_error_job_book;
      }
      case "layout/education_activity_timetable_0": {
        return cn.welretia.platform.R.layout.education_activity_timetable;
      }
      case "layout/education_activity_classroom_apply_record_0": {
        return cn.welretia.platform.R.layout.education_activity_classroom_apply_record;
      }
      case "layout/education_fragment_teacher_staff_notice_0": {
        return cn.welretia.platform.R.layout.education_fragment_teacher_staff_notice;
      }
      case "layout/education_activity_person_class_record_0": {
        return cn.welretia.platform.R.layout.education_activity_person_class_record;
      }
      case "layout/education_activity_chat_list_0": {
        return cn.welretia.platform.R.layout.education_activity_chat_list;
      }
      case "layout/education_activity_class_circle_0": {
        return cn.welretia.platform.R.layout.education_activity_class_circle;
      }
      case "layout/education_record_detail_catalog_0": {
        return cn.welretia.platform.R.layout.education_record_detail_catalog;
      }
      case "layout/education_activity_my_job_0": {
        return cn.welretia.platform.R.layout.education_activity_my_job;
      }
      case "layout/education_activity_media_0": {
        return cn.welretia.platform.R.layout.education_activity_media;
      }
      case "layout/education_activity_notice_manage_check_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_manage_check_detail;
      }
      case "layout/education_activity_search_person_evaluate_0": {
        return cn.welretia.platform.R.layout.education_activity_search_person_evaluate;
      }
      case "layout/education_activity_file_show_0": {
        return cn.welretia.platform.R.layout.education_activity_file_show;
      }
      case "layout/education_activity_job_manager_0": {
        return cn.welretia.platform.R.layout.education_activity_job_manager;
      }
      case "layout/education_activity_classroom_evaluate_0": {
        return cn.welretia.platform.R.layout.education_activity_classroom_evaluate;
      }
      case "layout/education_activity_notice_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_notice_detail;
      }
      case "layout/education_activity_job_content_0": {
        return cn.welretia.platform.R.layout.education_activity_job_content;
      }
      case "layout/education_activity_daily_apply_0": {
        return cn.welretia.platform.R.layout.education_activity_daily_apply;
      }
      case "layout/education_activity_on_watch_0": {
        // The on_watch tag keeps its underscore, unlike the onduty tag. Tag and field spellings
        // must match in each case independently.
        return cn.welretia.platform.R.layout.education_activity_on_watch;
      }
      case "layout/education_activity_choose_chapter_0": {
        return cn.welretia.platform.R.layout.education_activity_choose_chapter;
      }
      case "layout/education_activity_class_record_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_class_record_detail;
      }
      case "layout/education_activity_circle_detail_0": {
        return cn.welretia.platform.R.layout.education_activity_circle_detail;
      }
      case "layout/education_activity_search_result_0": {
        return cn.welretia.platform.R.layout.education_activity_search_result;
      }
      case "layout/education_fragment_notice_0": {
        // This is the last tag case. Adding a layout means adding a string case here and an id
        // case in getDataBinder, so that the tag-to-id-to-binding round trip works for it.
        return cn.welretia.platform.R.layout.education_fragment_notice;
      }
    }
    // Reached for any non-null tag that matched no case, including the empty string. 0 is the
    // not-found value, which callers can pass to getDataBinder to get null.
    return 0;
  }

  /**
   * Returns the name stored at index id in InnerBrLookup.sKeys, or null when id is outside the
   * array. With the single-entry table below, id 0 gives "_all" and every other id gives null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing so that an out-of-range id returns null and does not
    // throw ArrayIndexOutOfBoundsException. Trace: id -1 fails the first test, id 1 fails the
    // second because the length is 1, and id 0 passes both.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The index is used as is. Entries in sKeys are positional, so inserting a name earlier in the
    // array would shift the string returned for every later id.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested static holder for the id-to-name table. It is read only through convertBrIdToString,
   * and as a static nested class it needs no DataBinderMapper instance.
   */
  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all" and there are no other entries, so convertBrIdToString can return a
     * non-null name only for id 0. The field is not final, so code in this package could replace
     * the array.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
