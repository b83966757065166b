/*
 * Fills ChatRoomFragment's message input and chat list fields from the inflated layout by view id,
 * and a missing view is reported by the Finder as a required-view failure; unbind sets both fields
 * back to null.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;

public class ChatRoomFragment$$ViewBinder<T extends ChatRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.message_Et, "field 'messageEt'");
    target.messageEt = (EditText) finder.castView(view, R.id.message_Et, "field 'messageEt'");
    view = (View) finder.findRequiredView(source, R.id.chat_Rcv, "field 'chatRcv'");
    target.chatRcv = (RecyclerView) finder.castView(view, R.id.chat_Rcv, "field 'chatRcv'");
  }

  /**
   * Clearing both fields lets the fragment drop its references to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.messageEt = null;
    target.chatRcv = null;
  }
}
