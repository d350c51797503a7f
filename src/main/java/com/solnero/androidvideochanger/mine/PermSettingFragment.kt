/*
 * Shows a page of system permissions, each with a status label and a button that opens the
 * matching system settings screen. initView picks which rows are visible from the API level and
 * AppHelper.isYingYongBaoDevice, onResume re-reads every permission so the labels follow changes
 * made in system settings, and onViewClick routes each button to its screen. When restored from
 * saved state it also relaunches LaunchActivity in a fresh, cleared task.
 */
package com.solnero.androidvideochanger.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AppHelper
import app.analytics.CustomerServiceHelper
import app.callback4.PermissionChecker
import convert.ConvertChecker
import config.AppConfig
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentPermSettingBinding
import com.solnero.androidvideochanger.main.LaunchActivity
import com.solnero.androidvideochanger.recorde.floatwindow.FloatWindowManager
import com.solnero.common.base.CommonDbFragment
import route.Route

@Route(path = "/fragment/permissionSetting")
class PermSettingFragment : CommonDbFragment<FragmentPermSettingBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A non-null savedInstanceState means the fragment was recreated; NEW_TASK with CLEAR_TASK
        // finishes the task's activities and starts LaunchActivity as its root, with crash=1 in
        // the extras. The setup below still runs.
        if (savedInstanceState != null) {
            val intent = Intent(this.requireActivity(), LaunchActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("crash", 1)
            startActivity(intent)
        }
        binding.setClickListener(this)
        // Where isYingYongBaoDevice is true the API-30 views keep their layout default, and
        // refreshPermissionStatus skips their label under the same condition.
        if (!AppHelper.isYingYongBaoDevice()) {
            updateAndroid11Views()
        }
        updateAndroid13Views()
    }

    /**
     * Threshold 30 is Android 11, the level from which Environment.isExternalStorageManager
     * exists; below it both views are hidden.
     */
    private fun updateAndroid11Views() {
        if (Build.VERSION.SDK_INT >= 30) {
            binding.layout3.visibility = View.VISIBLE
            binding.viewFourth.visibility = View.VISIBLE
        } else {
            binding.layout3.visibility = View.GONE
            binding.viewFourth.visibility = View.GONE
        }
    }

    /**
     * READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and READ_MEDIA_AUDIO arrived in API 33 (Android 13);
     * from there layout0 and viewFirst give way to the layout1/viewSecond and layout2/viewThird
     * pairs, and below 33 the reverse.
     */
    private fun updateAndroid13Views() {
        if (Build.VERSION.SDK_INT >= 33) {
            binding.layout0.visibility = View.GONE
            binding.viewFirst.visibility = View.GONE

            binding.layout1.visibility = View.VISIBLE
            binding.viewSecond.visibility = View.VISIBLE

            binding.layout2.visibility = View.VISIBLE
            binding.viewThird.visibility = View.VISIBLE
        } else {
            binding.layout0.visibility = View.VISIBLE
            binding.viewFirst.visibility = View.VISIBLE

            binding.layout1.visibility = View.GONE
            binding.viewSecond.visibility = View.GONE

            binding.layout2.visibility = View.GONE
            binding.viewThird.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_perm_setting
    }

    /**
     * Refreshing on every resume updates the labels after the user returns from a settings screen
     * opened by onViewClick.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissionStatus()
    }

    /**
     * Each check sets its label to the granted text in brush_grey or the prompt text in
     * brush_blue; the media checks run on every API level, even below 33 where
     * updateAndroid13Views hides layout1 and layout2.
     */
    private fun refreshPermissionStatus() {
        if (PermissionChecker.hasPermission(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            binding.tvThird.text = "已允许"
            binding.tvThird
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        } else {
            binding.tvThird.text = "去开启"
            binding.tvThird
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
        }

        if (PermissionChecker.hasPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            binding.tvFourth.text = "已允许"
            binding.tvFourth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        } else {
            binding.tvFourth.text = "去开启"
            binding.tvFourth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
        }

        // Runs only under the same conditions in which updateAndroid11Views shows layout3;
        // otherwise tvSeventh is not touched here.
        if (!AppHelper.isYingYongBaoDevice()) {
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    binding.tvSeventh.text = "已允许"
                    binding.tvSeventh
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
                } else {
                    binding.tvSeventh.text = "去开启"
                    binding.tvSeventh
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
                }
            }
        }

        // Image and video read access must both be granted for tvFifth to show as granted; either
        // one alone shows the prompt.
        if (PermissionChecker.hasPermission(
                activity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) && PermissionChecker.hasPermission(
                activity,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        ) {
            binding.tvFifth.text = "已允许"
            binding.tvFifth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        } else {
            binding.tvFifth.text = "去开启"
            binding.tvFifth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
        }

        if (PermissionChecker.hasPermission(
                activity,
                Manifest.permission.READ_MEDIA_AUDIO
            )
        ) {
            binding.tvSixth.text = "已允许"
            binding.tvSixth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        } else {
            binding.tvSixth.text = "去开启"
            binding.tvSixth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
        }

        if (PermissionChecker.hasPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            binding.tvSecond.text = "已允许"
            binding.tvSecond
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        } else {
            binding.tvSecond.text = "去开启"
            binding.tvSecond
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
        }

        // WRITE_SETTINGS became a per-app special access only in API 23 (M), so lower levels
        // always show it as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(requireContext())) {
                binding.tvEighth.text = "已允许"
                binding.tvEighth
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
            } else {
                binding.tvEighth.text = "去开启"
                binding.tvEighth
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
            }
        } else {
            binding.tvEighth.text = "已允许"
            binding.tvEighth
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        }

        // Overlay status comes from FloatWindowManager rather than PermissionChecker.
        if (FloatWindowManager.getInstance().hasPermission(requireContext())) {
            binding.tvFirst.text = "已允许"
            binding.tvFirst
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_grey))
        } else {
            binding.tvFirst.text = "去开启"
            binding.tvFirst
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.brush_blue))
        }

        // Re-evaluated on each resume, so layout8 appears or disappears as ConvertChecker.check
        // changes.
        if (ConvertChecker.check(requireContext())) {
            binding.layout8.visibility = View.VISIBLE
        } else {
            binding.layout8.visibility = View.GONE
        }
    }

    override fun getBackgroundColor(): Int {
        return -723206
    }

    override fun getPageTitle(): String {
        return "系统权限管理"
    }

    /**
     * btn_to_setting4, 5, 6 and 13 have their own targets; any other view, including a null one
     * since view?.id is then null, opens the app's details page in system settings.
     */
    public override fun onViewClick(view: View?) {
        super.onViewClick(view)
        when (view?.id) {
            R.id.btn_to_setting4 -> {
                // ACTION_MANAGE_WRITE_SETTINGS with a package: URI opens the
                // modify-system-settings toggle for this app directly.
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + requireContext().packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireContext().startActivity(intent)
            }

            R.id.btn_to_setting5 -> {
                FloatWindowManager.getInstance().requestPermission(requireContext())
            }

            R.id.btn_to_setting6 -> {
                // Shows a notice with the floating window text and
                // AppConfig.floatingWindowNoticeUrl instead of opening settings.
                CustomerServiceHelper.showNotice(
                    requireContext(),
                    getString(R.string.floating_window_notice),
                    AppConfig.floatingWindowNoticeUrl
                )
            }

            R.id.btn_to_setting13 -> {
                // Opens the all-files-access screen for this app; this action was added in API 30.
                val intent =
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data =
                    Uri.fromParts("package", AppHelper.getPackageName(requireContext()), null)
                requireContext().startActivity(intent)
            }

            else -> {
                openAppSettings(activity)
            }
        }
    }

    /**
     * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent for the given context's package;
     * NEW_TASK lets it start from a non-activity context.
     */
    private fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }
}
