/*
 * Lists course materials, showing each one's name and a type label that
 * StringUtils.getMaterialStringType derives from its attachment type. The base Adapter takes the
 * row layout from getContentViewId and a holder from getHolder, then calls bind for each row.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.CourseMaterial;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CourseMaterialAdapter extends Adapter<CourseMaterial> {

    public CourseMaterialAdapter(Context context,
                                 List<CourseMaterial> data) {
        super(context, data);
    }

    @Override
    public IHolder<CourseMaterial> getHolder() {
        return new CourseMaterialHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_course_material_item;
    }

    /**
     * Holder views are marked for xUtils injection; both texts are set on every bind, so a reused
     * row never shows text from its previous item.
     */
    class CourseMaterialHolder implements IHolder<CourseMaterial> {

        @ViewInject(R.id.tv_course_material_title)
        private TextView tvCourseMaterialTitle;
        @ViewInject(R.id.tv_course_material_type)
        private TextView tvCourseMaterialType;

        @Override
        public void bind(View view, CourseMaterial item, int position) {
            tvCourseMaterialTitle.setText(item.getName());
            tvCourseMaterialType.setText(StringUtils.getMaterialStringType(item.getAttachType()));
        }

    }

}
