/*
 * Routes taps on the tiles of the second home page, matched by view id, to the PPT, music, video,
 * gamepad and remote-desktop screens. PPT, music and gamepad also schedule a StatReporter event.
 * The remote tile needs a selected device in the shared BaseActivity.taskList and passes that
 * device's IP and name to RemoteLoginActivity. With no selection it shows a short
 * device_diconnected toast instead.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.freerdp.afreerdp.presentation.RemoteLoginActivity;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.pccontrol.GameManagerActivity;
import com.nornenix.wifi160.activity.pccontrol.PcControlMusicActivity;
import com.nornenix.wifi160.activity.pccontrol.PcControlPPTActivity;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.video.VideoListActivity;

/**
 * 主页 viewpager Two点击事件监听类
 */
final class MainPageTwoClickListener implements View.OnClickListener {
    /**
     * Page activity used both as the Context for each Intent and to start it.
     */
    final MainPageTwoViewPager pager;

    /**
     * 构造方法
     * @param pager 所在页面
     */
    MainPageTwoClickListener(MainPageTwoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View v) {
        // Ids without a case go to default and do nothing.
        switch (v.getId()) {
            case R.id.viewpager_main_page2_llt_ppt:
                Intent ppt = new Intent(pager, PcControlPPTActivity.class);
                pager.startActivity(ppt);
                // 上报统计
                StatReporter.getInstance().schedule(85, pager);
                break;
            case R.id.viewpager_main_page2_llt_music:
                Intent music = new Intent(pager, PcControlMusicActivity.class);
                pager.startActivity(music);
                // 上报统计
                StatReporter.getInstance().schedule(84, pager);
                break;
            case R.id.viewpager_main_page2_llt_video:
                // Video opens without a StatReporter event, unlike PPT, music and gamepad.
                Intent video = new Intent(pager, VideoListActivity.class);
                pager.startActivity(video);
                break;
            case R.id.viewpager_main_page2_llt_gamepad:
                Intent gameIntent = new Intent(pager,
                        GameManagerActivity.class);
                pager.startActivity(gameIntent);
                // 上报统计
                StatReporter.getInstance().schedule(86, pager);
                break;
            case R.id.viewpager_main_page2_llt_remote:
                Intent remoteIntent = new Intent(pager,
                        RemoteLoginActivity.class);
                // Needs a non-empty list and a taskIndex other than -1; the index must also be
                // below the list size for get to succeed.
                if (BaseActivity.taskList.size() > 0
                        && BaseActivity.taskIndex != -1) {
                    String ip = BaseActivity.taskList.get(
                            BaseActivity.taskIndex).getIp();
                    String pcname = BaseActivity.taskList.get(
                            BaseActivity.taskIndex).getDevicesName();
                    // The extras keys are "ip" and "pcname"; pcname comes from getDevicesName, not
                    // getPcName.
                    remoteIntent.putExtra("ip", ip);
                    remoteIntent.putExtra("pcname", pcname);
                    pager.startActivity(remoteIntent);
                } else {
                    Toast.makeText(pager,
                            pager.getResources().getString(
                                    R.string.device_diconnected),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
