/*
 * Callback whose one method delivers a Material to the caller.
 */
package com.telsatix.weixuezhubao.material.adapter;

import com.telsatix.weixuezhubao.material.model.Material;

public interface IMaterialListener {
    void success(Material data);
}
