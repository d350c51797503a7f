/*
 * Maps this module's layout resources to their data-binding classes and back, so the data binding
 * runtime can build the right binding object for an inflated root view. A static SparseIntArray
 * turns each R.layout id into a dense local number from 1 to 134. getDataBinder switches on that
 * number, checks the root view's tag string against the one expected for that layout, and
 * constructs the matching BindingImpl. getLayoutId runs the other way, from a tag string to an
 * R.layout id, through a HashMap held in a nested class that is initialised on first use;
 * convertBrIdToString names BR variable ids through a second nested table. The LAYOUT_ constants,
 * the id map, the switch cases and the tag table describe the same 134 layouts and must be changed
 * together.
 */
package com.solnero.androidvideochanger;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.databinding.ActicityQualityLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityAudioChangeBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityAudioChangeVoiceBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityAudioEditorBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityCashierBBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityCashierBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityCashierCBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityCashierDBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityCashierEBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityCutSameDetailBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityDocumentImportBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityFileSelectBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityImageCropBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityImportMultipleBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityM3u8inputBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityM3u8settingBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityPolyphonicBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityRecordSettingBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityRecorderBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityRecorderSettingLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityRecordingModeBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityServerExportBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivitySettingCustomFloatBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityTogifBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityToolsDispenseBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityVideoPreViewBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityVideoTypeChangeBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityVoiceSettingBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityWebBindingImpl;
import com.solnero.androidvideochanger.databinding.ActivityWindowPermissionBindingImpl;
import com.solnero.androidvideochanger.databinding.AdapterConfigItemBindingImpl;
import com.solnero.androidvideochanger.databinding.AdapterConfigTitleBindingImpl;
import com.solnero.androidvideochanger.databinding.AdapterFloatPictureBindingImpl;
import com.solnero.androidvideochanger.databinding.AdapterRecorderParamBindingImpl;
import com.solnero.androidvideochanger.databinding.AdapterVideoTypeBindingImpl;
import com.solnero.androidvideochanger.databinding.BetterFragmentWebBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogAudioFormatItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogAudioFormatLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogBitRateItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogBitRateLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogCashierBDetainmentBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogCashierDetainmentBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogChoosePpPinyinBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogFormatCodecItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogFormatItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogFormatLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogFormatSupportBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogFrameItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogFrameLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogM3u8TimechooseBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogMultiConvertBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogNewUserRedPacketBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogPlayerSetBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogRateItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogRateLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogResolutionItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogResolutionLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogSamplingItemBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogSamplingLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogScanFailBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogThreeButtonBindingImpl;
import com.solnero.androidvideochanger.databinding.DialogTryListenShortBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentAboutBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentBaiduTipLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentBookModelBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentClarityLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentFileDirectoryManagerItemBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentFileHeadManagerItemBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentFileManagerItemBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentFileManagerLayoutCanvertBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentFloatWindowBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentHomeBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentHomeParentBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentImportVideoBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentLibraryBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentLocalFileManagerItemBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentLoginBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentLoginoutBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentMine2BindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentPermSettingBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentQualityLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentRecordingScreenBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentSelectLocalLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentSettingBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentToolBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentVideoConvert2BindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentVideoConvertBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentVideoModelBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentVideoModelItemBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentVipBindingImpl;
import com.solnero.androidvideochanger.databinding.FragmentVipToolsBindingImpl;
import com.solnero.androidvideochanger.databinding.ItemCutSameLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.ItemDefaultSoundEffectBindingImpl;
import com.solnero.androidvideochanger.databinding.ItemMultipleSelectBindingImpl;
import com.solnero.androidvideochanger.databinding.ItemSelectFileBindingImpl;
import com.solnero.androidvideochanger.databinding.ItemSelectVideoBindingImpl;
import com.solnero.androidvideochanger.databinding.ItemVideoModelAeBindingImpl;
import com.solnero.androidvideochanger.databinding.LayoutPopScreeningOfSortingBindingImpl;
import com.solnero.androidvideochanger.databinding.PopAgreeBindingImpl;
import com.solnero.androidvideochanger.databinding.PopCompleteMenuLayoutBindingImpl;
import com.solnero.androidvideochanger.databinding.PopContactServerBindingImpl;
import com.solnero.androidvideochanger.databinding.PopConvertProgressBindingImpl;
import com.solnero.androidvideochanger.databinding.PopDraftEditBindingImpl;
import com.solnero.androidvideochanger.databinding.PopExportBindingImpl;
import com.solnero.androidvideochanger.databinding.PopListChooseBindingImpl;
import com.solnero.androidvideochanger.databinding.PopResolutionListChooseBindingImpl;
import com.solnero.androidvideochanger.databinding.PopRuleListChooseBindingImpl;
import com.solnero.androidvideochanger.databinding.SimpleAdapterVhEmptyBindingImpl;
import com.solnero.androidvideochanger.databinding.SimpleAdapterVhFailBindingImpl;
import com.solnero.androidvideochanger.databinding.SimpleAdapterVhLoadingBindingImpl;
import com.solnero.androidvideochanger.databinding.SpaceVmBindingImpl;
import com.solnero.androidvideochanger.databinding.VideoM3u8SelectFragmentBindingImpl;
import com.solnero.androidvideochanger.databinding.VideoSelectFragmentBindingImpl;
import com.solnero.androidvideochanger.databinding.VideoSortPopBindingImpl;
import com.solnero.androidvideochanger.databinding.VmConvertVideoBindingImpl;
import com.solnero.androidvideochanger.databinding.VmDraftBindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeDividerTitleBindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeHeaderBindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeHotToolItemBindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeTitleBindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeToolItem2BindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeToolItem3BindingImpl;
import com.solnero.androidvideochanger.databinding.VmHomeToolItemBindingImpl;
import com.solnero.androidvideochanger.databinding.VmMineBindingImpl;
import com.solnero.androidvideochanger.databinding.VmRuleBindingImpl;
import com.solnero.androidvideochanger.databinding.VmSelectVideoBindingImpl;
import com.solnero.androidvideochanger.databinding.VmStringBindingImpl;
import com.solnero.androidvideochanger.databinding.VmToolAudioItemBindingImpl;
import com.solnero.androidvideochanger.databinding.VmToolBeauityItemBindingImpl;
import com.solnero.androidvideochanger.databinding.VmToolEditItemBindingImpl;
import com.solnero.androidvideochanger.databinding.VmToolHeaderBindingImpl;
import com.solnero.androidvideochanger.databinding.VmToolHotItemBindingImpl;
import com.solnero.androidvideochanger.databinding.VmUserBindingImpl;
import com.solnero.androidvideochanger.databinding.VmVipToolItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds no fields of its own; every lookup reads static tables that are filled in
 * static initialisers, and nothing shown writes to them afterwards, so all instances answer
 * identically. A miss answers with null or 0 rather than an exception. The exceptions thrown here
 * arise only when a layout this mapper does know arrives with a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 134, one per layout, and none is 0.
   * SparseIntArray.get returns 0 for an absent key, so 0 must stay free to mean "not a layout of
   * this module" in the > 0 test of getDataBinder. The numbers only have to be unique and
   * positive. They are private and never leave this class.
   */
  private static final int LAYOUT_ACTICITYQUALITYLAYOUT = 1;
  /**
   * Numbers follow the alphabetical order of the layout names, so acticity_quality_layout takes 1
   * ahead of activity_audio_change at 2, because 'c' sorts before 'v'. A new layout slotted into
   * that order would shift every later constant, and the literals in the static map and the
   * matching case labels would then have to move with it.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCHANGE = 2;
  private static final int LAYOUT_ACTIVITYAUDIOCHANGEVOICE = 3;
  private static final int LAYOUT_ACTIVITYAUDIOEDITOR = 4;
  /**
   * The five cashier screens are separate layouts with separate numbers, 5 through 9, and separate
   * binding classes. Nothing here lets one of them share a binding with another, so each keeps its
   * own map entry, case and tag.
   */
  private static final int LAYOUT_ACTIVITYCASHIER = 5;
  private static final int LAYOUT_ACTIVITYCASHIERB = 6;
  private static final int LAYOUT_ACTIVITYCASHIERC = 7;
  private static final int LAYOUT_ACTIVITYCASHIERD = 8;
  private static final int LAYOUT_ACTIVITYCASHIERE = 9;
  private static final int LAYOUT_ACTIVITYCUTSAMEDETAIL = 10;
  private static final int LAYOUT_ACTIVITYDOCUMENTIMPORT = 11;
  private static final int LAYOUT_ACTIVITYFILESELECT = 12;
  private static final int LAYOUT_ACTIVITYIMAGECROP = 13;
  private static final int LAYOUT_ACTIVITYIMPORTMULTIPLE = 14;
  private static final int LAYOUT_ACTIVITYM3U8INPUT = 15;
  private static final int LAYOUT_ACTIVITYM3U8SETTING = 16;
  private static final int LAYOUT_ACTIVITYPOLYPHONIC = 17;
  /**
   * activity_record_setting takes 18 and activity_recorder takes 19. Comparing "record_" with
   * "recorde", '_' (code 95) sorts before 'e' (code 101), which puts the shorter-stemmed name
   * first.
   */
  private static final int LAYOUT_ACTIVITYRECORDSETTING = 18;
  private static final int LAYOUT_ACTIVITYRECORDER = 19;
  private static final int LAYOUT_ACTIVITYRECORDERSETTINGLAYOUT = 20;
  private static final int LAYOUT_ACTIVITYRECORDINGMODE = 21;
  private static final int LAYOUT_ACTIVITYSERVEREXPORT = 22;
  private static final int LAYOUT_ACTIVITYSETTINGCUSTOMFLOAT = 23;
  private static final int LAYOUT_ACTIVITYTOGIF = 24;
  private static final int LAYOUT_ACTIVITYTOOLSDISPENSE = 25;
  private static final int LAYOUT_ACTIVITYVIDEOPREVIEW = 26;
  private static final int LAYOUT_ACTIVITYVIDEOTYPECHANGE = 27;
  private static final int LAYOUT_ACTIVITYVOICESETTING = 28;
  private static final int LAYOUT_ACTIVITYWEB = 29;
  private static final int LAYOUT_ACTIVITYWINDOWPERMISSION = 30;
  /**
   * Constants 31 to 35 cover the adapter_ layouts. Like every LAYOUT_ constant, they are read only
   * as case labels in getDataBinder. The static map repeats their values as plain literals rather
   * than naming the constants, so a renumbering here does not carry over to the map by itself.
   */
  private static final int LAYOUT_ADAPTERCONFIGITEM = 31;
  private static final int LAYOUT_ADAPTERCONFIGTITLE = 32;
  private static final int LAYOUT_ADAPTERFLOATPICTURE = 33;
  private static final int LAYOUT_ADAPTERRECORDERPARAM = 34;
  private static final int LAYOUT_ADAPTERVIDEOTYPE = 35;
  private static final int LAYOUT_BETTERFRAGMENTWEB = 36;
  /**
   * Dialog layouts take 37 to 62. Several come as item/layout pairs, such as 37 and 38 or 54 and
   * 55, and each half of a pair has its own number, binding class and case.
   */
  private static final int LAYOUT_DIALOGAUDIOFORMATITEM = 37;
  private static final int LAYOUT_DIALOGAUDIOFORMATLAYOUT = 38;
  private static final int LAYOUT_DIALOGBITRATEITEM = 39;
  private static final int LAYOUT_DIALOGBITRATELAYOUT = 40;
  private static final int LAYOUT_DIALOGCASHIERBDETAINMENT = 41;
  private static final int LAYOUT_DIALOGCASHIERDETAINMENT = 42;
  private static final int LAYOUT_DIALOGCHOOSEPPPINYIN = 43;
  private static final int LAYOUT_DIALOGFORMATCODECITEM = 44;
  private static final int LAYOUT_DIALOGFORMATITEM = 45;
  private static final int LAYOUT_DIALOGFORMATLAYOUT = 46;
  private static final int LAYOUT_DIALOGFORMATSUPPORT = 47;
  private static final int LAYOUT_DIALOGFRAMEITEM = 48;
  private static final int LAYOUT_DIALOGFRAMELAYOUT = 49;
  private static final int LAYOUT_DIALOGM3U8TIMECHOOSE = 50;
  private static final int LAYOUT_DIALOGMULTICONVERT = 51;
  private static final int LAYOUT_DIALOGNEWUSERREDPACKET = 52;
  private static final int LAYOUT_DIALOGPLAYERSET = 53;
  private static final int LAYOUT_DIALOGRATEITEM = 54;
  private static final int LAYOUT_DIALOGRATELAYOUT = 55;
  private static final int LAYOUT_DIALOGRESOLUTIONITEM = 56;
  private static final int LAYOUT_DIALOGRESOLUTIONLAYOUT = 57;
  private static final int LAYOUT_DIALOGSAMPLINGITEM = 58;
  private static final int LAYOUT_DIALOGSAMPLINGLAYOUT = 59;
  private static final int LAYOUT_DIALOGSCANFAIL = 60;
  private static final int LAYOUT_DIALOGTHREEBUTTON = 61;
  private static final int LAYOUT_DIALOGTRYLISTENSHORT = 62;
  /**
   * Fragment layouts take 63 to 91. Their numbers are as arbitrary as any other here: only
   * uniqueness and agreement with the map and the cases matter to getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 63;
  private static final int LAYOUT_FRAGMENTBAIDUTIPLAYOUT = 64;
  private static final int LAYOUT_FRAGMENTBOOKMODEL = 65;
  private static final int LAYOUT_FRAGMENTCLARITYLAYOUT = 66;
  private static final int LAYOUT_FRAGMENTFILEDIRECTORYMANAGERITEM = 67;
  private static final int LAYOUT_FRAGMENTFILEHEADMANAGERITEM = 68;
  private static final int LAYOUT_FRAGMENTFILEMANAGERITEM = 69;
  private static final int LAYOUT_FRAGMENTFILEMANAGERLAYOUTCANVERT = 70;
  private static final int LAYOUT_FRAGMENTFLOATWINDOW = 71;
  private static final int LAYOUT_FRAGMENTHOME = 72;
  private static final int LAYOUT_FRAGMENTHOMEPARENT = 73;
  private static final int LAYOUT_FRAGMENTIMPORTVIDEO = 74;
  private static final int LAYOUT_FRAGMENTLIBRARY = 75;
  private static final int LAYOUT_FRAGMENTLOCALFILEMANAGERITEM = 76;
  private static final int LAYOUT_FRAGMENTLOGIN = 77;
  private static final int LAYOUT_FRAGMENTLOGINOUT = 78;
  private static final int LAYOUT_FRAGMENTMINE2 = 79;
  private static final int LAYOUT_FRAGMENTPERMSETTING = 80;
  private static final int LAYOUT_FRAGMENTQUALITYLAYOUT = 81;
  private static final int LAYOUT_FRAGMENTRECORDINGSCREEN = 82;
  private static final int LAYOUT_FRAGMENTSELECTLOCALLAYOUT = 83;
  private static final int LAYOUT_FRAGMENTSETTING = 84;
  private static final int LAYOUT_FRAGMENTTOOL = 85;
  /**
   * fragment_video_convert takes 86 and fragment_video_convert2 takes 87. A name that is a prefix
   * of another sorts first.
   */
  private static final int LAYOUT_FRAGMENTVIDEOCONVERT = 86;
  private static final int LAYOUT_FRAGMENTVIDEOCONVERT2 = 87;
  private static final int LAYOUT_FRAGMENTVIDEOMODEL = 88;
  private static final int LAYOUT_FRAGMENTVIDEOMODELITEM = 89;
  private static final int LAYOUT_FRAGMENTVIP = 90;
  private static final int LAYOUT_FRAGMENTVIPTOOLS = 91;
  /**
   * Layouts named item_ take 92 to 97. item_video_model_ae at 97 precedes
   * layout_pop_screening_of_sorting at 98 because 'i' sorts before 'l'.
   */
  private static final int LAYOUT_ITEMCUTSAMELAYOUT = 92;
  private static final int LAYOUT_ITEMDEFAULTSOUNDEFFECT = 93;
  private static final int LAYOUT_ITEMMULTIPLESELECT = 94;
  private static final int LAYOUT_ITEMSELECTFILE = 95;
  private static final int LAYOUT_ITEMSELECTVIDEO = 96;
  private static final int LAYOUT_ITEMVIDEOMODELAE = 97;
  private static final int LAYOUT_LAYOUTPOPSCREENINGOFSORTING = 98;
  /**
   * Popup layouts named pop_ take 99 to 107, from pop_agree to pop_rule_list_choose in name order.
   */
  private static final int LAYOUT_POPAGREE = 99;
  private static final int LAYOUT_POPCOMPLETEMENULAYOUT = 100;
  private static final int LAYOUT_POPCONTACTSERVER = 101;
  private static final int LAYOUT_POPCONVERTPROGRESS = 102;
  private static final int LAYOUT_POPDRAFTEDIT = 103;
  private static final int LAYOUT_POPEXPORT = 104;
  private static final int LAYOUT_POPLISTCHOOSE = 105;
  private static final int LAYOUT_POPRESOLUTIONLISTCHOOSE = 106;
  private static final int LAYOUT_POPRULELISTCHOOSE = 107;
  /**
   * The three simple_adapter_vh_ layouts take 108 to 110, in the order empty, fail, loading.
   */
  private static final int LAYOUT_SIMPLEADAPTERVHEMPTY = 108;
  private static final int LAYOUT_SIMPLEADAPTERVHFAIL = 109;
  private static final int LAYOUT_SIMPLEADAPTERVHLOADING = 110;
  private static final int LAYOUT_SPACEVM = 111;
  private static final int LAYOUT_VIDEOM3U8SELECTFRAGMENT = 112;
  private static final int LAYOUT_VIDEOSELECTFRAGMENT = 113;
  private static final int LAYOUT_VIDEOSORTPOP = 114;
  /**
   * Layouts named vm_ take 115 to 134 and form the largest group at the end of the numbering.
   */
  private static final int LAYOUT_VMCONVERTVIDEO = 115;
  private static final int LAYOUT_VMDRAFT = 116;
  private static final int LAYOUT_VMHOMEDIVIDERTITLE = 117;
  private static final int LAYOUT_VMHOMEHEADER = 118;
  private static final int LAYOUT_VMHOMEHOTTOOLITEM = 119;
  private static final int LAYOUT_VMHOMETITLE = 120;
  private static final int LAYOUT_VMHOMETOOLITEM = 121;
  private static final int LAYOUT_VMHOMETOOLITEM2 = 122;
  private static final int LAYOUT_VMHOMETOOLITEM3 = 123;
  private static final int LAYOUT_VMMINE = 124;
  private static final int LAYOUT_VMRULE = 125;
  private static final int LAYOUT_VMSELECTVIDEO = 126;
  private static final int LAYOUT_VMSTRING = 127;
  private static final int LAYOUT_VMTOOLAUDIOITEM = 128;
  private static final int LAYOUT_VMTOOLBEAUITYITEM = 129;
  private static final int LAYOUT_VMTOOLEDITITEM = 130;
  private static final int LAYOUT_VMTOOLHEADER = 131;
  private static final int LAYOUT_VMTOOLHOTITEM = 132;
  private static final int LAYOUT_VMUSER = 133;
  /**
   * 134 is the highest number and also the count of constants. The SparseIntArray and the HashMap
   * of InnerLayoutIdLookup are created with that same count as their initial size. A new layout
   * added at the end would take 135. Capacities are only starting sizes and grow by themselves,
   * but matching counts give a quick check that all tables still list the same layouts.
   */
  private static final int LAYOUT_VMVIPTOOLITEM = 134;

  /**
   * Keyed by R.layout resource id and valued by the local number above. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so with 134 entries a lookup needs at most 8
   * comparisons. A missing key yields 0, which getDataBinder relies on.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(134);

  static {
    // Runs once, when the class is initialised, before any method can read the map. Each value
    // must equal the LAYOUT_ constant for the same layout; here 1 must match
    // LAYOUT_ACTICITYQUALITYLAYOUT. A mismatch would route this layout's view into another case,
    // whose tag comparison would then fail and throw IllegalArgumentException.
    layoutIdMap.put(R.layout.acticity_quality_layout, 1);
    layoutIdMap.put(R.layout.activity_audio_change, 2);
    layoutIdMap.put(R.layout.activity_audio_change_voice, 3);
    layoutIdMap.put(R.layout.activity_audio_editor, 4);
    // activity_cashier and its b to e variants map to 5 through 9 in turn. Each key is a distinct
    // resource id, so none of these puts overwrites another. A repeated key would keep only the
    // later value, since put replaces an existing entry.
    layoutIdMap.put(R.layout.activity_cashier, 5);
    layoutIdMap.put(R.layout.activity_cashier_b, 6);
    layoutIdMap.put(R.layout.activity_cashier_c, 7);
    layoutIdMap.put(R.layout.activity_cashier_d, 8);
    layoutIdMap.put(R.layout.activity_cashier_e, 9);
    layoutIdMap.put(R.layout.activity_cut_same_detail, 10);
    layoutIdMap.put(R.layout.activity_document_import, 11);
    layoutIdMap.put(R.layout.activity_file_select, 12);
    layoutIdMap.put(R.layout.activity_image_crop, 13);
    layoutIdMap.put(R.layout.activity_import_multiple, 14);
    // activity_m3u8input maps to 15 and activity_m3u8setting to 16. Both values are also case
    // labels, LAYOUT_ACTIVITYM3U8INPUT and LAYOUT_ACTIVITYM3U8SETTING.
    layoutIdMap.put(R.layout.activity_m3u8input, 15);
    layoutIdMap.put(R.layout.activity_m3u8setting, 16);
    layoutIdMap.put(R.layout.activity_polyphonic, 17);
    layoutIdMap.put(R.layout.activity_record_setting, 18);
    layoutIdMap.put(R.layout.activity_recorder, 19);
    layoutIdMap.put(R.layout.activity_recorder_setting_layout, 20);
    layoutIdMap.put(R.layout.activity_recording_mode, 21);
    layoutIdMap.put(R.layout.activity_server_export, 22);
    layoutIdMap.put(R.layout.activity_setting_custom_float, 23);
    layoutIdMap.put(R.layout.activity_togif, 24);
    layoutIdMap.put(R.layout.activity_tools_dispense, 25);
    layoutIdMap.put(R.layout.activity_video_pre_view, 26);
    layoutIdMap.put(R.layout.activity_video_type_change, 27);
    layoutIdMap.put(R.layout.activity_voice_setting, 28);
    // activity_web maps to 29. getDataBinder(component, view, R.layout.activity_web) reads 29 here
    // and jumps straight to case LAYOUT_ACTIVITYWEB, without walking the other cases.
    layoutIdMap.put(R.layout.activity_web, 29);
    layoutIdMap.put(R.layout.activity_window_permission, 30);
    layoutIdMap.put(R.layout.adapter_config_item, 31);
    layoutIdMap.put(R.layout.adapter_config_title, 32);
    layoutIdMap.put(R.layout.adapter_float_picture, 33);
    layoutIdMap.put(R.layout.adapter_recorder_param, 34);
    layoutIdMap.put(R.layout.adapter_video_type, 35);
    layoutIdMap.put(R.layout.better_fragment_web, 36);
    layoutIdMap.put(R.layout.dialog_audio_format_item, 37);
    layoutIdMap.put(R.layout.dialog_audio_format_layout, 38);
    layoutIdMap.put(R.layout.dialog_bit_rate_item, 39);
    layoutIdMap.put(R.layout.dialog_bit_rate_layout, 40);
    layoutIdMap.put(R.layout.dialog_cashier_b_detainment, 41);
    layoutIdMap.put(R.layout.dialog_cashier_detainment, 42);
    layoutIdMap.put(R.layout.dialog_choose_pp_pinyin, 43);
    layoutIdMap.put(R.layout.dialog_format_codec_item, 44);
    layoutIdMap.put(R.layout.dialog_format_item, 45);
    layoutIdMap.put(R.layout.dialog_format_layout, 46);
    layoutIdMap.put(R.layout.dialog_format_support, 47);
    layoutIdMap.put(R.layout.dialog_frame_item, 48);
    layoutIdMap.put(R.layout.dialog_frame_layout, 49);
    // dialog_m3u8_timechoose maps to 50. A call with R.layout.dialog_m3u8_timechoose reaches case
    // LAYOUT_DIALOGM3U8TIMECHOOSE, which accepts only the tag "layout/dialog_m3u8_timechoose_0".
    layoutIdMap.put(R.layout.dialog_m3u8_timechoose, 50);
    layoutIdMap.put(R.layout.dialog_multi_convert, 51);
    layoutIdMap.put(R.layout.dialog_new_user_red_packet, 52);
    layoutIdMap.put(R.layout.dialog_player_set, 53);
    layoutIdMap.put(R.layout.dialog_rate_item, 54);
    layoutIdMap.put(R.layout.dialog_rate_layout, 55);
    layoutIdMap.put(R.layout.dialog_resolution_item, 56);
    layoutIdMap.put(R.layout.dialog_resolution_layout, 57);
    layoutIdMap.put(R.layout.dialog_sampling_item, 58);
    layoutIdMap.put(R.layout.dialog_sampling_layout, 59);
    layoutIdMap.put(R.layout.dialog_scan_fail, 60);
    layoutIdMap.put(R.layout.dialog_three_button, 61);
    layoutIdMap.put(R.layout.dialog_try_listen_short, 62);
    layoutIdMap.put(R.layout.fragment_about, 63);
    layoutIdMap.put(R.layout.fragment_baidu_tip_layout, 64);
    layoutIdMap.put(R.layout.fragment_book_model, 65);
    layoutIdMap.put(R.layout.fragment_clarity_layout, 66);
    layoutIdMap.put(R.layout.fragment_file_directory_manager_item, 67);
    layoutIdMap.put(R.layout.fragment_file_head_manager_item, 68);
    layoutIdMap.put(R.layout.fragment_file_manager_item, 69);
    layoutIdMap.put(R.layout.fragment_file_manager_layout_canvert, 70);
    layoutIdMap.put(R.layout.fragment_float_window, 71);
    // fragment_home maps to 72 and fragment_home_parent to 73. The keys are unrelated resource
    // ids, so the shared name prefix has no effect on the lookup.
    layoutIdMap.put(R.layout.fragment_home, 72);
    layoutIdMap.put(R.layout.fragment_home_parent, 73);
    layoutIdMap.put(R.layout.fragment_import_video, 74);
    layoutIdMap.put(R.layout.fragment_library, 75);
    layoutIdMap.put(R.layout.fragment_local_file_manager_item, 76);
    layoutIdMap.put(R.layout.fragment_login, 77);
    layoutIdMap.put(R.layout.fragment_loginout, 78);
    layoutIdMap.put(R.layout.fragment_mine2, 79);
    layoutIdMap.put(R.layout.fragment_perm_setting, 80);
    layoutIdMap.put(R.layout.fragment_quality_layout, 81);
    layoutIdMap.put(R.layout.fragment_recording_screen, 82);
    layoutIdMap.put(R.layout.fragment_select_local_layout, 83);
    layoutIdMap.put(R.layout.fragment_setting, 84);
    layoutIdMap.put(R.layout.fragment_tool, 85);
    // fragment_video_convert maps to 86 and fragment_video_convert2 to 87, matching the two
    // constants. Swapping these literals would send each view into the other's case and make its
    // tag check fail.
    layoutIdMap.put(R.layout.fragment_video_convert, 86);
    layoutIdMap.put(R.layout.fragment_video_convert2, 87);
    layoutIdMap.put(R.layout.fragment_video_model, 88);
    layoutIdMap.put(R.layout.fragment_video_model_item, 89);
    layoutIdMap.put(R.layout.fragment_vip, 90);
    layoutIdMap.put(R.layout.fragment_vip_tools, 91);
    layoutIdMap.put(R.layout.item_cut_same_layout, 92);
    layoutIdMap.put(R.layout.item_default_sound_effect, 93);
    layoutIdMap.put(R.layout.item_multiple_select, 94);
    layoutIdMap.put(R.layout.item_select_file, 95);
    layoutIdMap.put(R.layout.item_select_video, 96);
    layoutIdMap.put(R.layout.item_video_model_ae, 97);
    layoutIdMap.put(R.layout.layout_pop_screening_of_sorting, 98);
    // pop_agree maps to 99, the first of the nine pop_ entries that run to 107.
    layoutIdMap.put(R.layout.pop_agree, 99);
    layoutIdMap.put(R.layout.pop_complete_menu_layout, 100);
    layoutIdMap.put(R.layout.pop_contact_server, 101);
    layoutIdMap.put(R.layout.pop_convert_progress, 102);
    layoutIdMap.put(R.layout.pop_draft_edit, 103);
    layoutIdMap.put(R.layout.pop_export, 104);
    layoutIdMap.put(R.layout.pop_list_choose, 105);
    layoutIdMap.put(R.layout.pop_resolution_list_choose, 106);
    layoutIdMap.put(R.layout.pop_rule_list_choose, 107);
    layoutIdMap.put(R.layout.simple_adapter_vh_empty, 108);
    layoutIdMap.put(R.layout.simple_adapter_vh_fail, 109);
    layoutIdMap.put(R.layout.simple_adapter_vh_loading, 110);
    layoutIdMap.put(R.layout.space_vm, 111);
    layoutIdMap.put(R.layout.video_m3u8_select_fragment, 112);
    layoutIdMap.put(R.layout.video_select_fragment, 113);
    layoutIdMap.put(R.layout.video_sort_pop, 114);
    // vm_convert_video maps to 115, opening the vm_ group.
    layoutIdMap.put(R.layout.vm_convert_video, 115);
    layoutIdMap.put(R.layout.vm_draft, 116);
    layoutIdMap.put(R.layout.vm_home_divider_title, 117);
    layoutIdMap.put(R.layout.vm_home_header, 118);
    layoutIdMap.put(R.layout.vm_home_hot_tool_item, 119);
    layoutIdMap.put(R.layout.vm_home_title, 120);
    layoutIdMap.put(R.layout.vm_home_tool_item, 121);
    layoutIdMap.put(R.layout.vm_home_tool_item2, 122);
    layoutIdMap.put(R.layout.vm_home_tool_item3, 123);
    layoutIdMap.put(R.layout.vm_mine, 124);
    layoutIdMap.put(R.layout.vm_rule, 125);
    layoutIdMap.put(R.layout.vm_select_video, 126);
    layoutIdMap.put(R.layout.vm_string, 127);
    layoutIdMap.put(R.layout.vm_tool_audio_item, 128);
    layoutIdMap.put(R.layout.vm_tool_beauity_item, 129);
    layoutIdMap.put(R.layout.vm_tool_edit_item, 130);
    layoutIdMap.put(R.layout.vm_tool_header, 131);
    layoutIdMap.put(R.layout.vm_tool_hot_item, 132);
    layoutIdMap.put(R.layout.vm_user, 133);
    // The last put. After it the map holds 134 entries, one for each LAYOUT_ constant, with values
    // 1 through 134 each used once.
    layoutIdMap.put(R.layout.vm_vip_tool_item, 134);
  }

  /**
   * Returns the further mappers the data binding runtime also consults. This mapper's own tables
   * hold only layouts from this package's R class. Each call builds a new list and new mapper
   * instances, so a caller may keep or alter the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 matches the four adds below, so the backing array never has to
    // grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first dependency comes from the androidx data binding library itself. The next three are
    // mappers of other modules, named here only by their packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zaltevio.inscriptionuimodule.DataBinderMapperImpl());
    result.add(new com.telrolin.frame.DataBinderMapperImpl());
    // Returned in insertion order. Nothing in this class depends on that order.
    return result;
  }

  /**
   * Builds the binding for one root view inflated from layoutId. It succeeds only when layoutId is
   * one of this module's 134 layouts and the view carries the matching tag. For a layout from
   * elsewhere it returns null. For a known layout with a null or mismatched tag it throws. Each
   * successful call constructs a new binding object; nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Translates the resource id into the local number 1 to 134. An id of another module's layout,
    // or any id that is not a key in the map, comes back as 0.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Only a positive number enters the tag check and the switch. The map holds no value below 1,
    // so this test in effect separates "known" from "absent".
    if(localizedLayoutId > 0) {
      // The tag is read once, ahead of the switch, so one null test covers all 134 cases.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a miss. Null is already the
      // answer for layouts this mapper does not know, so returning null here would hide the
      // problem.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control never falls from one case into
      // the next. For a known number it also never leaves the switch. Only a positive number
      // missing from the cases could, and the map yields none.
      switch(localizedLayoutId) {
        // Case 1, reached from R.layout.acticity_quality_layout. The tag must equal
        // "layout/acticity_quality_layout_0" exactly. Because equals is called on the literal
        // string, a tag of another type simply fails the comparison instead of raising
        // ClassCastException.
        case  LAYOUT_ACTICITYQUALITYLAYOUT: {
          if ("layout/acticity_quality_layout_0".equals(tag)) {
            return new ActicityQualityLayoutBindingImpl(bindingComponent, view);
          }
          // The message carries the received tag. For example, a view tagged
          // "layout/activity_web_0" arriving with this layout id reports that string, which names
          // the layout the view was really inflated from.
          throw new IllegalArgumentException("The tag for acticity_quality_layout is invalid. Received: " + tag);
        }
        // Each accepted tag is "layout/", then the layout name, then "_0". The same string is the
        // key for the same layout in InnerLayoutIdLookup, so getLayoutId on an accepted tag gives
        // back the layoutId that led to this case.
        case  LAYOUT_ACTIVITYAUDIOCHANGE: {
          if ("layout/activity_audio_change_0".equals(tag)) {
            return new ActivityAudioChangeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOCHANGEVOICE: {
          if ("layout/activity_audio_change_voice_0".equals(tag)) {
            return new ActivityAudioChangeVoiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_change_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOEDITOR: {
          if ("layout/activity_audio_editor_0".equals(tag)) {
            return new ActivityAudioEditorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_editor is invalid. Received: " + tag);
        }
        // Cases 5 to 9 differ only in tag and class. A view inflated from activity_cashier_b but
        // passed with R.layout.activity_cashier reaches this case, fails the comparison with
        // "layout/activity_cashier_0" and throws, rather than being bound as the wrong variant.
        case  LAYOUT_ACTIVITYCASHIER: {
          if ("layout/activity_cashier_0".equals(tag)) {
            return new ActivityCashierBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashier is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHIERB: {
          if ("layout/activity_cashier_b_0".equals(tag)) {
            return new ActivityCashierBBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashier_b is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHIERC: {
          if ("layout/activity_cashier_c_0".equals(tag)) {
            return new ActivityCashierCBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashier_c is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHIERD: {
          if ("layout/activity_cashier_d_0".equals(tag)) {
            return new ActivityCashierDBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashier_d is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHIERE: {
          if ("layout/activity_cashier_e_0".equals(tag)) {
            return new ActivityCashierEBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashier_e is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUTSAMEDETAIL: {
          if ("layout/activity_cut_same_detail_0".equals(tag)) {
            return new ActivityCutSameDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cut_same_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTIMPORT: {
          if ("layout/activity_document_import_0".equals(tag)) {
            return new ActivityDocumentImportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_import is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILESELECT: {
          if ("layout/activity_file_select_0".equals(tag)) {
            return new ActivityFileSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGECROP: {
          if ("layout/activity_image_crop_0".equals(tag)) {
            return new ActivityImageCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMPORTMULTIPLE: {
          if ("layout/activity_import_multiple_0".equals(tag)) {
            return new ActivityImportMultipleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_import_multiple is invalid. Received: " + tag);
        }
        // Case 15. The view's tag must be "layout/activity_m3u8input_0". The input and setting
        // screens have separate cases, so neither accepts the other's tag.
        case  LAYOUT_ACTIVITYM3U8INPUT: {
          if ("layout/activity_m3u8input_0".equals(tag)) {
            return new ActivityM3u8inputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_m3u8input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYM3U8SETTING: {
          if ("layout/activity_m3u8setting_0".equals(tag)) {
            return new ActivityM3u8settingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_m3u8setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOLYPHONIC: {
          if ("layout/activity_polyphonic_0".equals(tag)) {
            return new ActivityPolyphonicBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_polyphonic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDSETTING: {
          if ("layout/activity_record_setting_0".equals(tag)) {
            return new ActivityRecordSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDER: {
          if ("layout/activity_recorder_0".equals(tag)) {
            return new ActivityRecorderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
        }
        // activity_recorder_setting_layout (20) and activity_record_setting (18) are distinct
        // layouts with distinct binding classes. Their tags differ in more than a suffix, so
        // neither case accepts the other's view.
        case  LAYOUT_ACTIVITYRECORDERSETTINGLAYOUT: {
          if ("layout/activity_recorder_setting_layout_0".equals(tag)) {
            return new ActivityRecorderSettingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recorder_setting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDINGMODE: {
          if ("layout/activity_recording_mode_0".equals(tag)) {
            return new ActivityRecordingModeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recording_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVEREXPORT: {
          if ("layout/activity_server_export_0".equals(tag)) {
            return new ActivityServerExportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_server_export is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGCUSTOMFLOAT: {
          if ("layout/activity_setting_custom_float_0".equals(tag)) {
            return new ActivitySettingCustomFloatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_custom_float is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOGIF: {
          if ("layout/activity_togif_0".equals(tag)) {
            return new ActivityTogifBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_togif is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLSDISPENSE: {
          if ("layout/activity_tools_dispense_0".equals(tag)) {
            return new ActivityToolsDispenseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tools_dispense is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
          if ("layout/activity_video_pre_view_0".equals(tag)) {
            return new ActivityVideoPreViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_pre_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOTYPECHANGE: {
          if ("layout/activity_video_type_change_0".equals(tag)) {
            return new ActivityVideoTypeChangeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_type_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICESETTING: {
          if ("layout/activity_voice_setting_0".equals(tag)) {
            return new ActivityVoiceSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_setting is invalid. Received: " + tag);
        }
        // Trace: getDataBinder(component, view, R.layout.activity_web) gets 29 from the map,
        // enters this case, and with tag "layout/activity_web_0" returns a new
        // ActivityWebBindingImpl(component, view). With a null tag the call stops earlier with
        // RuntimeException. With "layout/activity_web_1" it throws IllegalArgumentException two
        // lines below.
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWINDOWPERMISSION: {
          if ("layout/activity_window_permission_0".equals(tag)) {
            return new ActivityWindowPermissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_window_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCONFIGITEM: {
          if ("layout/adapter_config_item_0".equals(tag)) {
            return new AdapterConfigItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_config_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCONFIGTITLE: {
          if ("layout/adapter_config_title_0".equals(tag)) {
            return new AdapterConfigTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_config_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFLOATPICTURE: {
          if ("layout/adapter_float_picture_0".equals(tag)) {
            return new AdapterFloatPictureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_float_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECORDERPARAM: {
          if ("layout/adapter_recorder_param_0".equals(tag)) {
            return new AdapterRecorderParamBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recorder_param is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVIDEOTYPE: {
          if ("layout/adapter_video_type_0".equals(tag)) {
            return new AdapterVideoTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_video_type is invalid. Received: " + tag);
        }
        // Case 36 for better_fragment_web. Although the name contains "fragment", its number lies
        // between the adapter_ and dialog_ groups, because numbering follows the full name and not
        // the kind of screen.
        case  LAYOUT_BETTERFRAGMENTWEB: {
          if ("layout/better_fragment_web_0".equals(tag)) {
            return new BetterFragmentWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for better_fragment_web is invalid. Received: " + tag);
        }
        // Cases 37 and 38 form an item/layout pair. Each builds only its own binding from its own
        // root view. Passing the item's view with the layout's id fails the tag comparison in case
        // 38.
        case  LAYOUT_DIALOGAUDIOFORMATITEM: {
          if ("layout/dialog_audio_format_item_0".equals(tag)) {
            return new DialogAudioFormatItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_format_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIOFORMATLAYOUT: {
          if ("layout/dialog_audio_format_layout_0".equals(tag)) {
            return new DialogAudioFormatLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_format_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBITRATEITEM: {
          if ("layout/dialog_bit_rate_item_0".equals(tag)) {
            return new DialogBitRateItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bit_rate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBITRATELAYOUT: {
          if ("layout/dialog_bit_rate_layout_0".equals(tag)) {
            return new DialogBitRateLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bit_rate_layout is invalid. Received: " + tag);
        }
        // dialog_cashier_b_detainment (41) precedes dialog_cashier_detainment (42) because 'b'
        // sorts before 'd'. Each case accepts only its own tag string.
        case  LAYOUT_DIALOGCASHIERBDETAINMENT: {
          if ("layout/dialog_cashier_b_detainment_0".equals(tag)) {
            return new DialogCashierBDetainmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cashier_b_detainment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCASHIERDETAINMENT: {
          if ("layout/dialog_cashier_detainment_0".equals(tag)) {
            return new DialogCashierDetainmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cashier_detainment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEPPPINYIN: {
          if ("layout/dialog_choose_pp_pinyin_0".equals(tag)) {
            return new DialogChoosePpPinyinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_pp_pinyin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORMATCODECITEM: {
          if ("layout/dialog_format_codec_item_0".equals(tag)) {
            return new DialogFormatCodecItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_format_codec_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORMATITEM: {
          if ("layout/dialog_format_item_0".equals(tag)) {
            return new DialogFormatItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_format_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORMATLAYOUT: {
          if ("layout/dialog_format_layout_0".equals(tag)) {
            return new DialogFormatLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_format_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORMATSUPPORT: {
          if ("layout/dialog_format_support_0".equals(tag)) {
            return new DialogFormatSupportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_format_support is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAMEITEM: {
          if ("layout/dialog_frame_item_0".equals(tag)) {
            return new DialogFrameItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_frame_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAMELAYOUT: {
          if ("layout/dialog_frame_layout_0".equals(tag)) {
            return new DialogFrameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_frame_layout is invalid. Received: " + tag);
        }
        // Case 50. The binding class name keeps the layout's spelling with its first letters
        // raised, DialogM3u8TimechooseBindingImpl, and the case must construct exactly that class
        // for this tag.
        case  LAYOUT_DIALOGM3U8TIMECHOOSE: {
          if ("layout/dialog_m3u8_timechoose_0".equals(tag)) {
            return new DialogM3u8TimechooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_m3u8_timechoose is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMULTICONVERT: {
          if ("layout/dialog_multi_convert_0".equals(tag)) {
            return new DialogMultiConvertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_convert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWUSERREDPACKET: {
          if ("layout/dialog_new_user_red_packet_0".equals(tag)) {
            return new DialogNewUserRedPacketBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_user_red_packet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYERSET: {
          if ("layout/dialog_player_set_0".equals(tag)) {
            return new DialogPlayerSetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_player_set is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEITEM: {
          if ("layout/dialog_rate_item_0".equals(tag)) {
            return new DialogRateItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATELAYOUT: {
          if ("layout/dialog_rate_layout_0".equals(tag)) {
            return new DialogRateLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESOLUTIONITEM: {
          if ("layout/dialog_resolution_item_0".equals(tag)) {
            return new DialogResolutionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resolution_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESOLUTIONLAYOUT: {
          if ("layout/dialog_resolution_layout_0".equals(tag)) {
            return new DialogResolutionLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resolution_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAMPLINGITEM: {
          if ("layout/dialog_sampling_item_0".equals(tag)) {
            return new DialogSamplingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sampling_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAMPLINGLAYOUT: {
          if ("layout/dialog_sampling_layout_0".equals(tag)) {
            return new DialogSamplingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sampling_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSCANFAIL: {
          if ("layout/dialog_scan_fail_0".equals(tag)) {
            return new DialogScanFailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_scan_fail is invalid. Received: " + tag);
        }
        // Case 61 for dialog_three_button. Like every case, it constructs the binding with the
        // caller's bindingComponent, which is passed through unchanged.
        case  LAYOUT_DIALOGTHREEBUTTON: {
          if ("layout/dialog_three_button_0".equals(tag)) {
            return new DialogThreeButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_three_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRYLISTENSHORT: {
          if ("layout/dialog_try_listen_short_0".equals(tag)) {
            return new DialogTryListenShortBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_try_listen_short is invalid. Received: " + tag);
        }
        // Case 63 opens the fragment_ group, which runs to case 91.
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBAIDUTIPLAYOUT: {
          if ("layout/fragment_baidu_tip_layout_0".equals(tag)) {
            return new FragmentBaiduTipLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baidu_tip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKMODEL: {
          if ("layout/fragment_book_model_0".equals(tag)) {
            return new FragmentBookModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLARITYLAYOUT: {
          if ("layout/fragment_clarity_layout_0".equals(tag)) {
            return new FragmentClarityLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_clarity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEDIRECTORYMANAGERITEM: {
          if ("layout/fragment_file_directory_manager_item_0".equals(tag)) {
            return new FragmentFileDirectoryManagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_directory_manager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEHEADMANAGERITEM: {
          if ("layout/fragment_file_head_manager_item_0".equals(tag)) {
            return new FragmentFileHeadManagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_head_manager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEMANAGERITEM: {
          if ("layout/fragment_file_manager_item_0".equals(tag)) {
            return new FragmentFileManagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_manager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEMANAGERLAYOUTCANVERT: {
          if ("layout/fragment_file_manager_layout_canvert_0".equals(tag)) {
            return new FragmentFileManagerLayoutCanvertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_manager_layout_canvert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFLOATWINDOW: {
          if ("layout/fragment_float_window_0".equals(tag)) {
            return new FragmentFloatWindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_float_window is invalid. Received: " + tag);
        }
        // The tag check compares whole strings. So "layout/fragment_home_parent_0" is rejected by
        // this case even though it begins with "layout/fragment_home", and it is accepted only by
        // case 73.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPARENT: {
          if ("layout/fragment_home_parent_0".equals(tag)) {
            return new FragmentHomeParentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMPORTVIDEO: {
          if ("layout/fragment_import_video_0".equals(tag)) {
            return new FragmentImportVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALFILEMANAGERITEM: {
          if ("layout/fragment_local_file_manager_item_0".equals(tag)) {
            return new FragmentLocalFileManagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_file_manager_item is invalid. Received: " + tag);
        }
        // fragment_login (77) and fragment_loginout (78) are told apart the same way. A
        // whole-string match keeps "layout/fragment_loginout_0" out of this case.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINOUT: {
          if ("layout/fragment_loginout_0".equals(tag)) {
            return new FragmentLoginoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loginout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE2: {
          if ("layout/fragment_mine2_0".equals(tag)) {
            return new FragmentMine2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMSETTING: {
          if ("layout/fragment_perm_setting_0".equals(tag)) {
            return new FragmentPermSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_perm_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUALITYLAYOUT: {
          if ("layout/fragment_quality_layout_0".equals(tag)) {
            return new FragmentQualityLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quality_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGSCREEN: {
          if ("layout/fragment_recording_screen_0".equals(tag)) {
            return new FragmentRecordingScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLOCALLAYOUT: {
          if ("layout/fragment_select_local_layout_0".equals(tag)) {
            return new FragmentSelectLocalLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_local_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOL: {
          if ("layout/fragment_tool_0".equals(tag)) {
            return new FragmentToolBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        // Numbers 86 and 87 go to FragmentVideoConvertBindingImpl and
        // FragmentVideoConvert2BindingImpl. The import list orders those two classes the other way
        // round. That has no effect, because only the case label decides which class is built.
        case  LAYOUT_FRAGMENTVIDEOCONVERT: {
          if ("layout/fragment_video_convert_0".equals(tag)) {
            return new FragmentVideoConvertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_convert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOCONVERT2: {
          if ("layout/fragment_video_convert2_0".equals(tag)) {
            return new FragmentVideoConvert2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_convert2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOMODEL: {
          if ("layout/fragment_video_model_0".equals(tag)) {
            return new FragmentVideoModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOMODELITEM: {
          if ("layout/fragment_video_model_item_0".equals(tag)) {
            return new FragmentVideoModelItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_model_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIP: {
          if ("layout/fragment_vip_0".equals(tag)) {
            return new FragmentVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPTOOLS: {
          if ("layout/fragment_vip_tools_0".equals(tag)) {
            return new FragmentVipToolsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_tools is invalid. Received: " + tag);
        }
        // Case 92 opens the item_ group, 92 to 97. Each entry pairs one tag with one binding
        // class, like the cases before it.
        case  LAYOUT_ITEMCUTSAMELAYOUT: {
          if ("layout/item_cut_same_layout_0".equals(tag)) {
            return new ItemCutSameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cut_same_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULTSOUNDEFFECT: {
          if ("layout/item_default_sound_effect_0".equals(tag)) {
            return new ItemDefaultSoundEffectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_default_sound_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMULTIPLESELECT: {
          if ("layout/item_multiple_select_0".equals(tag)) {
            return new ItemMultipleSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_multiple_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTFILE: {
          if ("layout/item_select_file_0".equals(tag)) {
            return new ItemSelectFileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTVIDEO: {
          if ("layout/item_select_video_0".equals(tag)) {
            return new ItemSelectVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOMODELAE: {
          if ("layout/item_video_model_ae_0".equals(tag)) {
            return new ItemVideoModelAeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_model_ae is invalid. Received: " + tag);
        }
        // Case 98 for layout_pop_screening_of_sorting. The tag string repeats the word "layout" as
        // part of the name: "layout/layout_pop_screening_of_sorting_0".
        case  LAYOUT_LAYOUTPOPSCREENINGOFSORTING: {
          if ("layout/layout_pop_screening_of_sorting_0".equals(tag)) {
            return new LayoutPopScreeningOfSortingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_screening_of_sorting is invalid. Received: " + tag);
        }
        // Cases 99 to 107 handle the pop_ layouts. Each returns a new binding per call, so showing
        // the same popup twice builds two bindings.
        case  LAYOUT_POPAGREE: {
          if ("layout/pop_agree_0".equals(tag)) {
            return new PopAgreeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_agree is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCOMPLETEMENULAYOUT: {
          if ("layout/pop_complete_menu_layout_0".equals(tag)) {
            return new PopCompleteMenuLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_complete_menu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCONTACTSERVER: {
          if ("layout/pop_contact_server_0".equals(tag)) {
            return new PopContactServerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_contact_server is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCONVERTPROGRESS: {
          if ("layout/pop_convert_progress_0".equals(tag)) {
            return new PopConvertProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_convert_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_POPDRAFTEDIT: {
          if ("layout/pop_draft_edit_0".equals(tag)) {
            return new PopDraftEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_draft_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_POPEXPORT: {
          if ("layout/pop_export_0".equals(tag)) {
            return new PopExportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_export is invalid. Received: " + tag);
        }
        case  LAYOUT_POPLISTCHOOSE: {
          if ("layout/pop_list_choose_0".equals(tag)) {
            return new PopListChooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_list_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_POPRESOLUTIONLISTCHOOSE: {
          if ("layout/pop_resolution_list_choose_0".equals(tag)) {
            return new PopResolutionListChooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_resolution_list_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_POPRULELISTCHOOSE: {
          if ("layout/pop_rule_list_choose_0".equals(tag)) {
            return new PopRuleListChooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_rule_list_choose is invalid. Received: " + tag);
        }
        // Cases 108 to 110 for the empty, fail and loading layouts. Each accepts only its own tag,
        // so a view of one state cannot be bound as another.
        case  LAYOUT_SIMPLEADAPTERVHEMPTY: {
          if ("layout/simple_adapter_vh_empty_0".equals(tag)) {
            return new SimpleAdapterVhEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_adapter_vh_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEADAPTERVHFAIL: {
          if ("layout/simple_adapter_vh_fail_0".equals(tag)) {
            return new SimpleAdapterVhFailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_adapter_vh_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEADAPTERVHLOADING: {
          if ("layout/simple_adapter_vh_loading_0".equals(tag)) {
            return new SimpleAdapterVhLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_adapter_vh_loading is invalid. Received: " + tag);
        }
        // Case 111 for space_vm. Its tag must be "layout/space_vm_0".
        case  LAYOUT_SPACEVM: {
          if ("layout/space_vm_0".equals(tag)) {
            return new SpaceVmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for space_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOM3U8SELECTFRAGMENT: {
          if ("layout/video_m3u8_select_fragment_0".equals(tag)) {
            return new VideoM3u8SelectFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_m3u8_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSELECTFRAGMENT: {
          if ("layout/video_select_fragment_0".equals(tag)) {
            return new VideoSelectFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSORTPOP: {
          if ("layout/video_sort_pop_0".equals(tag)) {
            return new VideoSortPopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_sort_pop is invalid. Received: " + tag);
        }
        // Cases 115 to 134 cover the vm_ layouts and close the switch.
        case  LAYOUT_VMCONVERTVIDEO: {
          if ("layout/vm_convert_video_0".equals(tag)) {
            return new VmConvertVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_convert_video is invalid. Received: " + tag);
        }
        case  LAYOUT_VMDRAFT: {
          if ("layout/vm_draft_0".equals(tag)) {
            return new VmDraftBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_draft is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHOMEDIVIDERTITLE: {
          if ("layout/vm_home_divider_title_0".equals(tag)) {
            return new VmHomeDividerTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_divider_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHOMEHEADER: {
          if ("layout/vm_home_header_0".equals(tag)) {
            return new VmHomeHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHOMEHOTTOOLITEM: {
          if ("layout/vm_home_hot_tool_item_0".equals(tag)) {
            return new VmHomeHotToolItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_hot_tool_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHOMETITLE: {
          if ("layout/vm_home_title_0".equals(tag)) {
            return new VmHomeTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHOMETOOLITEM: {
          if ("layout/vm_home_tool_item_0".equals(tag)) {
            return new VmHomeToolItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_tool_item is invalid. Received: " + tag);
        }
        // vm_home_tool_item2 (122) and vm_home_tool_item3 (123) follow vm_home_tool_item (121).
        // The digit suffix makes each name, tag and class distinct.
        case  LAYOUT_VMHOMETOOLITEM2: {
          if ("layout/vm_home_tool_item2_0".equals(tag)) {
            return new VmHomeToolItem2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_tool_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHOMETOOLITEM3: {
          if ("layout/vm_home_tool_item3_0".equals(tag)) {
            return new VmHomeToolItem3BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_home_tool_item3 is invalid. Received: " + tag);
        }
        case  LAYOUT_VMMINE: {
          if ("layout/vm_mine_0".equals(tag)) {
            return new VmMineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_VMRULE: {
          if ("layout/vm_rule_0".equals(tag)) {
            return new VmRuleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_VMSELECTVIDEO: {
          if ("layout/vm_select_video_0".equals(tag)) {
            return new VmSelectVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_select_video is invalid. Received: " + tag);
        }
        case  LAYOUT_VMSTRING: {
          if ("layout/vm_string_0".equals(tag)) {
            return new VmStringBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_string is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTOOLAUDIOITEM: {
          if ("layout/vm_tool_audio_item_0".equals(tag)) {
            return new VmToolAudioItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_tool_audio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTOOLBEAUITYITEM: {
          if ("layout/vm_tool_beauity_item_0".equals(tag)) {
            return new VmToolBeauityItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_tool_beauity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTOOLEDITITEM: {
          if ("layout/vm_tool_edit_item_0".equals(tag)) {
            return new VmToolEditItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_tool_edit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTOOLHEADER: {
          if ("layout/vm_tool_header_0".equals(tag)) {
            return new VmToolHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_tool_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTOOLHOTITEM: {
          if ("layout/vm_tool_hot_item_0".equals(tag)) {
            return new VmToolHotItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_tool_hot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VMUSER: {
          if ("layout/vm_user_0".equals(tag)) {
            return new VmUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_user is invalid. Received: " + tag);
        }
        // Case 134, the last. With it every number from 1 to 134 in the map has a case.
        case  LAYOUT_VMVIPTOOLITEM: {
          if ("layout/vm_vip_tool_item_0".equals(tag)) {
            return new VmVipToolItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vm_vip_tool_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the map returned 0, that is, when layoutId is not one of the 134 layouts
    // listed. Null tells the caller that this mapper has no binding for that id.
    return null;
  }

  /**
   * Maps a root view's tag back to its R.layout id, the reverse of the tag check in getDataBinder.
   * It returns 0 for a null tag or any tag not in the table. Because 0 is never a valid resource
   * id and never a key of layoutIdMap, passing that 0 on to getDataBinder ends in null.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first, so a null tag never touches InnerLayoutIdLookup and never causes its table to
    // be built.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class and fills its 134
    // entries. Later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag such as "layout/unknown_0" yields null from the map, which is turned into 0
    // here. Unboxing tmpVal without this test would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name registered under a BR id. For example, 12 gives "viewModel" and 0
   * gives "_all". Any id outside 0 to 14 returns null, because SparseArray.get gives null for an
   * absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initialises InnerBrLookup, so the name table is built only when some
    // caller asks for a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Variant that takes several root views for one layout. It reads the tag of views[0] only and
   * ignores the rest.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read, so an empty array cannot cause an
    // index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method. A layout from elsewhere gives 0 and goes
    // straight to the final null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag still throws, as in the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known number control leaves it after the tag check
      // and the method returns null. All 134 layouts have their cases only in the single-view
      // getDataBinder.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Table from BR id to variable name. As a nested static class it is initialised on the first
   * read of sKeys, so code that never calls convertBrIdToString never builds it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 15 equals the number of entries, ids 0 through 14.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is "_all", the name the data binding library uses for "every property changed". It
      // comes first because '_' sorts before lower-case letters, and the remaining names follow in
      // code-point order.
      sKeys.put(0, "_all");
      // "click" (1) comes before "clickListener" (2) because a prefix sorts before the longer
      // name.
      sKeys.put(1, "click");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "data");
      sKeys.put(4, "isLast");
      // "itemViewModel" is 5 and "viewModel" is 12. They are separate ids, so a layout using one
      // variable is not notified through the other's id.
      sKeys.put(5, "itemViewModel");
      sKeys.put(6, "onHomeMidClick");
      // "recorderSettingActivity" (7) precedes "recordingScreenFragment" (8), since 'e' sorts
      // before 'i' at the first differing position.
      sKeys.put(7, "recorderSettingActivity");
      sKeys.put(8, "recordingScreenFragment");
      sKeys.put(9, "showVideo");
      sKeys.put(10, "space");
      sKeys.put(11, "videoType");
      // "viewModel" is 12, just after "videoType" at 11; "vid" sorts before "vie".
      sKeys.put(12, "viewModel");
      sKeys.put(13, "waveViewModel");
      // The last entry, 14. An id of 15 or more has no name here.
      sKeys.put(14, "windowPermissionActivity");
    }
  }

  /**
   * Table from tag string to R.layout id, read only by getLayoutId. Each key is the exact tag that
   * getDataBinder accepts for that layout, so the two directions agree entry for entry.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a requested capacity of 134 up to a table of 256 slots. With the default load
     * factor of 0.75 it resizes only after 192 entries, so the 134 puts below never trigger a
     * resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(134);

    static {
      // Keys are distinct strings, so no put replaces another. Each value is also a key in
      // layoutIdMap: this entry's value maps there to 1, and case 1 accepts this same key as the
      // tag.
      sKeys.put("layout/acticity_quality_layout_0", com.solnero.androidvideochanger.R.layout.acticity_quality_layout);
      sKeys.put("layout/activity_audio_change_0", com.solnero.androidvideochanger.R.layout.activity_audio_change);
      sKeys.put("layout/activity_audio_change_voice_0", com.solnero.androidvideochanger.R.layout.activity_audio_change_voice);
      sKeys.put("layout/activity_audio_editor_0", com.solnero.androidvideochanger.R.layout.activity_audio_editor);
      // The cashier tags run from "layout/activity_cashier_0" to "layout/activity_cashier_e_0".
      // Their values are five distinct resource ids, which layoutIdMap turns into 5 through 9.
      sKeys.put("layout/activity_cashier_0", com.solnero.androidvideochanger.R.layout.activity_cashier);
      sKeys.put("layout/activity_cashier_b_0", com.solnero.androidvideochanger.R.layout.activity_cashier_b);
      sKeys.put("layout/activity_cashier_c_0", com.solnero.androidvideochanger.R.layout.activity_cashier_c);
      sKeys.put("layout/activity_cashier_d_0", com.solnero.androidvideochanger.R.layout.activity_cashier_d);
      sKeys.put("layout/activity_cashier_e_0", com.solnero.androidvideochanger.R.layout.activity_cashier_e);
      sKeys.put("layout/activity_cut_same_detail_0", com.solnero.androidvideochanger.R.layout.activity_cut_same_detail);
      sKeys.put("layout/activity_document_import_0", com.solnero.androidvideochanger.R.layout.activity_document_import);
      sKeys.put("layout/activity_file_select_0", com.solnero.androidvideochanger.R.layout.activity_file_select);
      sKeys.put("layout/activity_image_crop_0", com.solnero.androidvideochanger.R.layout.activity_image_crop);
      sKeys.put("layout/activity_import_multiple_0", com.solnero.androidvideochanger.R.layout.activity_import_multiple);
      sKeys.put("layout/activity_m3u8input_0", com.solnero.androidvideochanger.R.layout.activity_m3u8input);
      sKeys.put("layout/activity_m3u8setting_0", com.solnero.androidvideochanger.R.layout.activity_m3u8setting);
      sKeys.put("layout/activity_polyphonic_0", com.solnero.androidvideochanger.R.layout.activity_polyphonic);
      sKeys.put("layout/activity_record_setting_0", com.solnero.androidvideochanger.R.layout.activity_record_setting);
      sKeys.put("layout/activity_recorder_0", com.solnero.androidvideochanger.R.layout.activity_recorder);
      sKeys.put("layout/activity_recorder_setting_layout_0", com.solnero.androidvideochanger.R.layout.activity_recorder_setting_layout);
      sKeys.put("layout/activity_recording_mode_0", com.solnero.androidvideochanger.R.layout.activity_recording_mode);
      sKeys.put("layout/activity_server_export_0", com.solnero.androidvideochanger.R.layout.activity_server_export);
      sKeys.put("layout/activity_setting_custom_float_0", com.solnero.androidvideochanger.R.layout.activity_setting_custom_float);
      sKeys.put("layout/activity_togif_0", com.solnero.androidvideochanger.R.layout.activity_togif);
      sKeys.put("layout/activity_tools_dispense_0", com.solnero.androidvideochanger.R.layout.activity_tools_dispense);
      sKeys.put("layout/activity_video_pre_view_0", com.solnero.androidvideochanger.R.layout.activity_video_pre_view);
      sKeys.put("layout/activity_video_type_change_0", com.solnero.androidvideochanger.R.layout.activity_video_type_change);
      sKeys.put("layout/activity_voice_setting_0", com.solnero.androidvideochanger.R.layout.activity_voice_setting);
      // getLayoutId("layout/activity_web_0") returns R.layout.activity_web. Passing that to
      // getDataBinder leads to case 29, whose tag check accepts this same string, closing the
      // round trip.
      sKeys.put("layout/activity_web_0", com.solnero.androidvideochanger.R.layout.activity_web);
      sKeys.put("layout/activity_window_permission_0", com.solnero.androidvideochanger.R.layout.activity_window_permission);
      sKeys.put("layout/adapter_config_item_0", com.solnero.androidvideochanger.R.layout.adapter_config_item);
      sKeys.put("layout/adapter_config_title_0", com.solnero.androidvideochanger.R.layout.adapter_config_title);
      sKeys.put("layout/adapter_float_picture_0", com.solnero.androidvideochanger.R.layout.adapter_float_picture);
      sKeys.put("layout/adapter_recorder_param_0", com.solnero.androidvideochanger.R.layout.adapter_recorder_param);
      sKeys.put("layout/adapter_video_type_0", com.solnero.androidvideochanger.R.layout.adapter_video_type);
      sKeys.put("layout/better_fragment_web_0", com.solnero.androidvideochanger.R.layout.better_fragment_web);
      sKeys.put("layout/dialog_audio_format_item_0", com.solnero.androidvideochanger.R.layout.dialog_audio_format_item);
      sKeys.put("layout/dialog_audio_format_layout_0", com.solnero.androidvideochanger.R.layout.dialog_audio_format_layout);
      sKeys.put("layout/dialog_bit_rate_item_0", com.solnero.androidvideochanger.R.layout.dialog_bit_rate_item);
      sKeys.put("layout/dialog_bit_rate_layout_0", com.solnero.androidvideochanger.R.layout.dialog_bit_rate_layout);
      sKeys.put("layout/dialog_cashier_b_detainment_0", com.solnero.androidvideochanger.R.layout.dialog_cashier_b_detainment);
      sKeys.put("layout/dialog_cashier_detainment_0", com.solnero.androidvideochanger.R.layout.dialog_cashier_detainment);
      sKeys.put("layout/dialog_choose_pp_pinyin_0", com.solnero.androidvideochanger.R.layout.dialog_choose_pp_pinyin);
      sKeys.put("layout/dialog_format_codec_item_0", com.solnero.androidvideochanger.R.layout.dialog_format_codec_item);
      sKeys.put("layout/dialog_format_item_0", com.solnero.androidvideochanger.R.layout.dialog_format_item);
      sKeys.put("layout/dialog_format_layout_0", com.solnero.androidvideochanger.R.layout.dialog_format_layout);
      sKeys.put("layout/dialog_format_support_0", com.solnero.androidvideochanger.R.layout.dialog_format_support);
      sKeys.put("layout/dialog_frame_item_0", com.solnero.androidvideochanger.R.layout.dialog_frame_item);
      sKeys.put("layout/dialog_frame_layout_0", com.solnero.androidvideochanger.R.layout.dialog_frame_layout);
      sKeys.put("layout/dialog_m3u8_timechoose_0", com.solnero.androidvideochanger.R.layout.dialog_m3u8_timechoose);
      sKeys.put("layout/dialog_multi_convert_0", com.solnero.androidvideochanger.R.layout.dialog_multi_convert);
      sKeys.put("layout/dialog_new_user_red_packet_0", com.solnero.androidvideochanger.R.layout.dialog_new_user_red_packet);
      sKeys.put("layout/dialog_player_set_0", com.solnero.androidvideochanger.R.layout.dialog_player_set);
      sKeys.put("layout/dialog_rate_item_0", com.solnero.androidvideochanger.R.layout.dialog_rate_item);
      sKeys.put("layout/dialog_rate_layout_0", com.solnero.androidvideochanger.R.layout.dialog_rate_layout);
      sKeys.put("layout/dialog_resolution_item_0", com.solnero.androidvideochanger.R.layout.dialog_resolution_item);
      sKeys.put("layout/dialog_resolution_layout_0", com.solnero.androidvideochanger.R.layout.dialog_resolution_layout);
      sKeys.put("layout/dialog_sampling_item_0", com.solnero.androidvideochanger.R.layout.dialog_sampling_item);
      sKeys.put("layout/dialog_sampling_layout_0", com.solnero.androidvideochanger.R.layout.dialog_sampling_layout);
      sKeys.put("layout/dialog_scan_fail_0", com.solnero.androidvideochanger.R.layout.dialog_scan_fail);
      sKeys.put("layout/dialog_three_button_0", com.solnero.androidvideochanger.R.layout.dialog_three_button);
      sKeys.put("layout/dialog_try_listen_short_0", com.solnero.androidvideochanger.R.layout.dialog_try_listen_short);
      // "layout/fragment_about_0" opens the fragment entries. Its value leads through layoutIdMap
      // to 63.
      sKeys.put("layout/fragment_about_0", com.solnero.androidvideochanger.R.layout.fragment_about);
      sKeys.put("layout/fragment_baidu_tip_layout_0", com.solnero.androidvideochanger.R.layout.fragment_baidu_tip_layout);
      sKeys.put("layout/fragment_book_model_0", com.solnero.androidvideochanger.R.layout.fragment_book_model);
      sKeys.put("layout/fragment_clarity_layout_0", com.solnero.androidvideochanger.R.layout.fragment_clarity_layout);
      sKeys.put("layout/fragment_file_directory_manager_item_0", com.solnero.androidvideochanger.R.layout.fragment_file_directory_manager_item);
      sKeys.put("layout/fragment_file_head_manager_item_0", com.solnero.androidvideochanger.R.layout.fragment_file_head_manager_item);
      sKeys.put("layout/fragment_file_manager_item_0", com.solnero.androidvideochanger.R.layout.fragment_file_manager_item);
      sKeys.put("layout/fragment_file_manager_layout_canvert_0", com.solnero.androidvideochanger.R.layout.fragment_file_manager_layout_canvert);
      sKeys.put("layout/fragment_float_window_0", com.solnero.androidvideochanger.R.layout.fragment_float_window);
      // The two home keys differ by "_parent". HashMap compares whole strings, so each returns its
      // own resource id.
      sKeys.put("layout/fragment_home_0", com.solnero.androidvideochanger.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_parent_0", com.solnero.androidvideochanger.R.layout.fragment_home_parent);
      sKeys.put("layout/fragment_import_video_0", com.solnero.androidvideochanger.R.layout.fragment_import_video);
      sKeys.put("layout/fragment_library_0", com.solnero.androidvideochanger.R.layout.fragment_library);
      sKeys.put("layout/fragment_local_file_manager_item_0", com.solnero.androidvideochanger.R.layout.fragment_local_file_manager_item);
      sKeys.put("layout/fragment_login_0", com.solnero.androidvideochanger.R.layout.fragment_login);
      sKeys.put("layout/fragment_loginout_0", com.solnero.androidvideochanger.R.layout.fragment_loginout);
      sKeys.put("layout/fragment_mine2_0", com.solnero.androidvideochanger.R.layout.fragment_mine2);
      sKeys.put("layout/fragment_perm_setting_0", com.solnero.androidvideochanger.R.layout.fragment_perm_setting);
      sKeys.put("layout/fragment_quality_layout_0", com.solnero.androidvideochanger.R.layout.fragment_quality_layout);
      sKeys.put("layout/fragment_recording_screen_0", com.solnero.androidvideochanger.R.layout.fragment_recording_screen);
      sKeys.put("layout/fragment_select_local_layout_0", com.solnero.androidvideochanger.R.layout.fragment_select_local_layout);
      sKeys.put("layout/fragment_setting_0", com.solnero.androidvideochanger.R.layout.fragment_setting);
      sKeys.put("layout/fragment_tool_0", com.solnero.androidvideochanger.R.layout.fragment_tool);
      // The video-convert keys return two different resource ids, which layoutIdMap turns into 86
      // and 87.
      sKeys.put("layout/fragment_video_convert_0", com.solnero.androidvideochanger.R.layout.fragment_video_convert);
      sKeys.put("layout/fragment_video_convert2_0", com.solnero.androidvideochanger.R.layout.fragment_video_convert2);
      sKeys.put("layout/fragment_video_model_0", com.solnero.androidvideochanger.R.layout.fragment_video_model);
      sKeys.put("layout/fragment_video_model_item_0", com.solnero.androidvideochanger.R.layout.fragment_video_model_item);
      sKeys.put("layout/fragment_vip_0", com.solnero.androidvideochanger.R.layout.fragment_vip);
      sKeys.put("layout/fragment_vip_tools_0", com.solnero.androidvideochanger.R.layout.fragment_vip_tools);
      sKeys.put("layout/item_cut_same_layout_0", com.solnero.androidvideochanger.R.layout.item_cut_same_layout);
      sKeys.put("layout/item_default_sound_effect_0", com.solnero.androidvideochanger.R.layout.item_default_sound_effect);
      sKeys.put("layout/item_multiple_select_0", com.solnero.androidvideochanger.R.layout.item_multiple_select);
      sKeys.put("layout/item_select_file_0", com.solnero.androidvideochanger.R.layout.item_select_file);
      sKeys.put("layout/item_select_video_0", com.solnero.androidvideochanger.R.layout.item_select_video);
      sKeys.put("layout/item_video_model_ae_0", com.solnero.androidvideochanger.R.layout.item_video_model_ae);
      // For this key the word "layout" appears twice, once as the tag prefix and once in the
      // layout name. Only the full string is matched.
      sKeys.put("layout/layout_pop_screening_of_sorting_0", com.solnero.androidvideochanger.R.layout.layout_pop_screening_of_sorting);
      sKeys.put("layout/pop_agree_0", com.solnero.androidvideochanger.R.layout.pop_agree);
      sKeys.put("layout/pop_complete_menu_layout_0", com.solnero.androidvideochanger.R.layout.pop_complete_menu_layout);
      sKeys.put("layout/pop_contact_server_0", com.solnero.androidvideochanger.R.layout.pop_contact_server);
      sKeys.put("layout/pop_convert_progress_0", com.solnero.androidvideochanger.R.layout.pop_convert_progress);
      sKeys.put("layout/pop_draft_edit_0", com.solnero.androidvideochanger.R.layout.pop_draft_edit);
      sKeys.put("layout/pop_export_0", com.solnero.androidvideochanger.R.layout.pop_export);
      sKeys.put("layout/pop_list_choose_0", com.solnero.androidvideochanger.R.layout.pop_list_choose);
      sKeys.put("layout/pop_resolution_list_choose_0", com.solnero.androidvideochanger.R.layout.pop_resolution_list_choose);
      sKeys.put("layout/pop_rule_list_choose_0", com.solnero.androidvideochanger.R.layout.pop_rule_list_choose);
      // The empty, fail and loading keys map to three distinct resource ids, and through
      // layoutIdMap to 108, 109 and 110.
      sKeys.put("layout/simple_adapter_vh_empty_0", com.solnero.androidvideochanger.R.layout.simple_adapter_vh_empty);
      sKeys.put("layout/simple_adapter_vh_fail_0", com.solnero.androidvideochanger.R.layout.simple_adapter_vh_fail);
      sKeys.put("layout/simple_adapter_vh_loading_0", com.solnero.androidvideochanger.R.layout.simple_adapter_vh_loading);
      sKeys.put("layout/space_vm_0", com.solnero.androidvideochanger.R.layout.space_vm);
      sKeys.put("layout/video_m3u8_select_fragment_0", com.solnero.androidvideochanger.R.layout.video_m3u8_select_fragment);
      sKeys.put("layout/video_select_fragment_0", com.solnero.androidvideochanger.R.layout.video_select_fragment);
      sKeys.put("layout/video_sort_pop_0", com.solnero.androidvideochanger.R.layout.video_sort_pop);
      // "layout/vm_convert_video_0" opens the vm_ keys. Its value leads through layoutIdMap to
      // 115.
      sKeys.put("layout/vm_convert_video_0", com.solnero.androidvideochanger.R.layout.vm_convert_video);
      sKeys.put("layout/vm_draft_0", com.solnero.androidvideochanger.R.layout.vm_draft);
      sKeys.put("layout/vm_home_divider_title_0", com.solnero.androidvideochanger.R.layout.vm_home_divider_title);
      sKeys.put("layout/vm_home_header_0", com.solnero.androidvideochanger.R.layout.vm_home_header);
      sKeys.put("layout/vm_home_hot_tool_item_0", com.solnero.androidvideochanger.R.layout.vm_home_hot_tool_item);
      sKeys.put("layout/vm_home_title_0", com.solnero.androidvideochanger.R.layout.vm_home_title);
      sKeys.put("layout/vm_home_tool_item_0", com.solnero.androidvideochanger.R.layout.vm_home_tool_item);
      sKeys.put("layout/vm_home_tool_item2_0", com.solnero.androidvideochanger.R.layout.vm_home_tool_item2);
      sKeys.put("layout/vm_home_tool_item3_0", com.solnero.androidvideochanger.R.layout.vm_home_tool_item3);
      sKeys.put("layout/vm_mine_0", com.solnero.androidvideochanger.R.layout.vm_mine);
      sKeys.put("layout/vm_rule_0", com.solnero.androidvideochanger.R.layout.vm_rule);
      sKeys.put("layout/vm_select_video_0", com.solnero.androidvideochanger.R.layout.vm_select_video);
      sKeys.put("layout/vm_string_0", com.solnero.androidvideochanger.R.layout.vm_string);
      sKeys.put("layout/vm_tool_audio_item_0", com.solnero.androidvideochanger.R.layout.vm_tool_audio_item);
      sKeys.put("layout/vm_tool_beauity_item_0", com.solnero.androidvideochanger.R.layout.vm_tool_beauity_item);
      sKeys.put("layout/vm_tool_edit_item_0", com.solnero.androidvideochanger.R.layout.vm_tool_edit_item);
      sKeys.put("layout/vm_tool_header_0", com.solnero.androidvideochanger.R.layout.vm_tool_header);
      sKeys.put("layout/vm_tool_hot_item_0", com.solnero.androidvideochanger.R.layout.vm_tool_hot_item);
      sKeys.put("layout/vm_user_0", com.solnero.androidvideochanger.R.layout.vm_user);
      // The last of 134 entries, whose value leads through layoutIdMap to 134. This table,
      // layoutIdMap and the switch in getDataBinder now list the same layouts.
      sKeys.put("layout/vm_vip_tool_item_0", com.solnero.androidvideochanger.R.layout.vm_vip_tool_item);
    }
  }
}
