/*
 * Binds and releases FloatChatRoomFragment's chatRcv field by looking up the chat_Rcv id in a
 * ButterKnife source; bind must run before the field is used.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;

public class FloatChatRoomFragment$$ViewBinder<T extends FloatChatRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails, citing the field description, when chat_Rcv is absent from the
    // source.
    target.chatRcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.chat_Rcv,
        "field 'chatRcv'"), R.id.chat_Rcv, "field 'chatRcv'");
  }

  @Override
  public void unbind(T target) {
    target.chatRcv = null;
  }
}
