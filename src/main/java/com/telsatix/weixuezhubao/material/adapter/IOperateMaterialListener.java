package com.telsatix.weixuezhubao.material.adapter;

import android.view.View;

import com.telsatix.weixuezhubao.material.model.Material;

/**
 * Actions on a material row; each call gets the clicked view and its material.
 */
public interface IOperateMaterialListener {
    void collectMaterial(View view, Material material);
    void buyMaterial(View view, Material material);

    /**
     *  点赞操作
     * @param view
     * @param material
     */
    void thumbsupmaterial(View view, Material material);

    /**
     * 发送
     * @param view
     * @param material
     */
    void sendMaterial(View view, Material material);
}
