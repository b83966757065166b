/*
 * Connects the live streaming screen's buttons to their handlers. bind looks up nineteen views in
 * source by resource id. Each one gets a ButterKnife DebouncingOnClickListener that passes the
 * clicked View to the matching public method on target. The views are searched in source, so bind
 * needs the layout to be inflated already. Each lookup is required, so a layout that lacks any of
 * these ids stops bind partway through.
 */
package com.telsatix.weixuezhubao.livetea;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telsatix.weixuezhubao.R;

public class LiveStreamingActivity$$ViewBinder<T extends LiveStreamingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and no view is stored on target.
    View view;
    // findRequiredView throws when the id is absent from source. The quoted text names the handler
    // in that error message.
    view = finder.findRequiredView(source, R.id.tv_play, "method 'playClick'");
    // In ButterKnife all DebouncingOnClickListener instances share one enabled flag. After a click
    // on any of these views, further clicks are ignored until the main thread runs the re-enable
    // step that the listener posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is passed on unchanged, so the handler receives the exact view that was
        // tapped.
        target.playClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start, "method 'startClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish_course, "method 'finishCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishCourse(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chat, "method 'chatClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "method 'onlineNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onlineNumber(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_question, "method 'questionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.questionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "method 'presentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.presentClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_red_packet, "method 'redPacketClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redPacketClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'shareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_camera, "method 'switchCameraClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCameraClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_file, "method 'openFileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFileClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_material, "method 'leftMaterialClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftMaterialClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_material, "method 'rightMaterialClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightMaterialClick(v);
      }
    });
    // Opening and closing the menu are bound to two separate views, each with its own handler.
    view = finder.findRequiredView(source, R.id.tv_menu, "method 'showMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMenu(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close_menu, "method 'closeMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeMenu(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Iv_liveroom_open, "method 'showliveroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showliveroom(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Iv_liveroom_close, "method 'hideliveroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideliveroom(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'exitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitClick(v);
      }
    });
    // This is the last binding. If an earlier lookup throws, this listener and every later one are
    // left unset.
    view = finder.findRequiredView(source, R.id.tv_shrink, "method 'shrinkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shrinkClick(v);
      }
    });
  }

  /**
   * Nothing needs undoing, because bind assigns no field of target and the listeners live on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
  }
}
