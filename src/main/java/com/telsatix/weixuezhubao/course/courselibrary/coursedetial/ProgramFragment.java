/*
 * Shows a course's chapters and sections as a tree list and starts video playback when a row with
 * a video URL is tapped. The course arrives through setCatelogues, and the list is built there or
 * in initFragmentView, whichever runs once both the view and the course exist. Building reads
 * finished downloads for the stored account and this course, marks matching catalogue entries as
 * local, then turns them into TreeNodeCatalogue nodes. Play requests go to the host context
 * through OnPlayVideoListener, and setPlayStatus highlights the playing row. getVideoNode finds
 * the next playable row, both for the first bind and for setPlayNextVideo.
 */
package com.telsatix.weixuezhubao.course.courselibrary.coursedetial;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.course.adapter.ProgramAdapter;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.Catalogue;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;
import com.telsatix.weixuezhubao.course.model.TreeNodeCatalogue;
import com.telsatix.weixuezhubao.course.model.VideoNode;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.widget.tree.Node;
import com.telsatix.weixuezhubao.widget.tree.TreeListViewAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程内容（章、节）界面
 */
public class ProgramFragment extends BaseFragment {
	/**
	 * These two flags, or 0 otherwise, become videoPosition and are handed to onInitPlayVideo.
	 */
	private static final int THE_LAST_BUT_ONE_VIDEO = 2;	//播放倒数第二集信号
	private static final int THE_LAST_VIDEO = 1;			//播放最后一集信号
	/**
	 * True when the course's getSelected() is 1; passed unchanged into every tree node.
	 */
	private boolean isSelected;
	private ProgramAdapter<TreeNodeCatalogue>  mAdapter;
	private CourseDetail mCourseDetail;
	/** 页面位置 */
	private int mPosition = -1;
	private List<TreeNodeCatalogue> mTreeNode;
	/**
	 * Stays null when the host context does not implement the interface; every play call is then
	 * skipped.
	 */
	private OnPlayVideoListener onPlayVideoListener;
	@ViewInject(R.id.program_framelayout)
	private FrameLayout mContainerView;

	@ViewInject(R.id.lv_program)
	private  WxListView mListView;

	@ViewInject(R.id.tv_tip)
	private TextView mTip;

	PolyvDownloadSQLiteHelper mSQLiteHelper;
	SharedPreferencesUtil mPreferencesUtil;
	/**
	 * Finished downloads for this account and course; createTreeNodeList reads it, so it must be
	 * filled before any node is built.
	 */
	List<DownloadInfo> downloadDirs;
	/**
	 * Course id, passed as a string to onPlayLocalVideo.
	 */
	int cid;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnPlayVideoListener) {
			onPlayVideoListener = (OnPlayVideoListener) context;
		}
	}

	@Override  
	public void initFragmentView(View contentView) {
		// Covers setCatelogues running before the view existed; mPosition of -1 means no course
		// has been set yet.
		if (mCourseDetail != null&& mPosition != -1) {
			bindCatelogues();
		} 
	}

	public void setCatelogues(CourseDetail courseDetail,int position) {
		mCourseDetail = courseDetail;
		isSelected =mCourseDetail.getSelected()==1;
		mPosition = position;
		// When the fragment is not yet added, binding waits for initFragmentView.
		if (mCourseDetail != null && isAdded()) {
			bindCatelogues();
		}
	}

	private void bindCatelogues() {
		mSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getActivity());
		mPreferencesUtil = SharedPreferencesUtil.newInstance(getActivity());
		downloadDirs = new ArrayList<DownloadInfo>();
		cid = mCourseDetail.getcId();
		LinkedList<DownloadInfo> downloadInfoss=  mSQLiteHelper.getAll();
		for (int i = 0; i < downloadInfoss.size(); i++) {
			// A download counts only if the preference "account" matches its account id, the
			// course id matches as a string, and its finished flag is the text "true".
			if (mPreferencesUtil.getString("account").equals(downloadInfoss.get(i).getAccoutId())&&String.valueOf(cid).equals(downloadInfoss.get(i).getcId())&&"true".equals(downloadInfoss.get(i).getIsFinished())) {
				downloadDirs.add(downloadInfoss.get(i));
			}
		}
		try {
			Catalogue catalogue;
			// The old adapter is discarded so each bind builds a fresh one.
			if (mAdapter != null) {
				mAdapter = null;
			}
			mTreeNode = new ArrayList<TreeNodeCatalogue>();
			if (mCourseDetail.getCatalogues()!=null&&mCourseDetail.getCatalogues().size()>0) {
				int catalogSize = mCourseDetail.getCatalogues().size();
				for (int i = 0; i < catalogSize; i++) {
					catalogue = mCourseDetail.getCatalogues().get(i);
					// Only top-level entries are flagged here; child entries are flagged in
					// createTreeNodeList.
					if (downloadDirs.size()>0) {
						for (int j = 0; j < downloadDirs.size(); j++) {
							if (String.valueOf(catalogue.getId()).equals(downloadDirs.get(j).getId())) {
								catalogue.setLocal(true);
							}
						}
					}
					mTreeNode.add(createTreeNode(0, catalogue, isSelected));
				}
				mAdapter =  new ProgramAdapter<TreeNodeCatalogue>(mListView,getActivity(), mTreeNode,10);
				mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

					@Override
					public void onClick(Node node, int position) {
						// Rows with an empty URL or the literal text "null" are treated as
						// non-playable and ignored.
						if (!TextUtils.isEmpty(node.getVideoUrl())&&!"null".equals(node.getVideoUrl())&&onPlayVideoListener != null) {
							//判断本地或者线上播放
							if (node.isLocal()) {
								// Local play marks the row at once; online play marks it only when
								// onPlayVideo returns true. The last-play flag compares against
								// listLenth, which getVideoNode set during this bind.
								onPlayVideoListener.onPlayLocalVideo(node, 3, position, String.valueOf(cid));
								setPlayStatus(node,position);
							}else {
								if (onPlayVideoListener.onPlayVideo(node,position,position == listLenth - 1)) {
									setPlayStatus(node,position);
								}
							}
						}
					}
				});
				mListView.setAdapter(mAdapter);
				mTip.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// Picks the first playable row at or after mPosition; that call also sets
				// videoPosition, which is passed on.
				VideoNode videoNode = getVideoNode(mPosition);
				if (onPlayVideoListener != null && videoNode != null && videoNode.getNode() != null) {
					onPlayVideoListener.onInitPlayVideo(videoNode.getNode(), videoNode.getPosition(),videoPosition);
				}
			} else {
				// An empty or missing catalogue shows the tip instead of the list.
				mTip.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Row count recorded by the latest getVideoNode call.
	 */
	private int listLenth;

	private int videoPosition;

	/**
	 * 获取的所选小节，根据其视频url是否地址为null判断各级目录的节点以及子节点 
	 * 1、剔除列表中有父节点（URL为null）中，有子节点数据
	 * 2、剔除视频url地址为空的数据
	 * 
	 * @param position 小节position位置，超出列表时从头开始
	 * @return 返回的视频相关信息，没有可播放的视频时为null
	 */
	private VideoNode getVideoNode(int position) {
		// Example with 5 rows: position 4 sets videoPosition to 2 and checks only row 4; position
		// 5 wraps to row 0 with videoPosition 1; position 2 keeps 0.
		if(mAdapter != null  && mAdapter.getCount() > 0){
			videoPosition=0;
			listLenth = mAdapter.getCount();	//列表长度
			if (position == listLenth - 1) {
				videoPosition=THE_LAST_BUT_ONE_VIDEO;
			}else if(position >= listLenth){
				//如果是最后的视频了，无法继续播放了，重新从头播放
				position = 0;
				videoPosition = THE_LAST_VIDEO;
			}
			// Returns the first row with a usable URL at its own index; a row without one but with
			// children returns its first child, reported one row after the parent. Reaching the
			// end returns null without wrapping again.
			for (; position < listLenth; position++) {
				Node node = (Node) mAdapter.getItem(position);
				if(!TextUtils.isEmpty(node.getVideoUrl()) && !"null".equals(node.getVideoUrl())){
					//1、剔除列表中有父节点（URL为null）中，有子节点数据
					//2、剔除视频url地址为空的数据
					return new VideoNode(node, position,node.isLocal()) ;
				}else{
					List<Node> nodeList = node.getChildren();
					if(nodeList != null && nodeList.size() > 0){
						node = nodeList.get(0);
						//剔除列表中有父节点（URL为null）中，有子节点数据
						return new VideoNode(node, position + 1,node.isLocal()) ;
					}
				}
			}
		}
		//列表为空或者之后没有可播放的视频
		return null;
	}

	/**
	 * 设置播放中的相关视频的样式
	 * 
	 * @param node
	 * @param position
	 */
	public void setPlayStatus(Node node,int position) {

		// The passed node is overwritten in the loop; only position decides which row is marked.
		int listSize = mAdapter.getCount();	//列表长度

		for (int i = 0; i < listSize; i++) {
			node = (Node) mAdapter.getItem(i);
			// At most one row ends up marked; a position outside the list clears them all.
			node.setIsPlaying(i == position);	//第i个条目，是否播放，播放样式
		}

		mAdapter.notifyDataSetChanged();	//刷新列表
	}

	/**
	 * 播放后一集
	 * 
	 * @param position
	 */
	public void setPlayNextVideo(int position) {
		// The search starts at the given position. Local videos play and are marked here; online
		// ones go to onInitPlayVideo with videoPosition, and the row is not marked here.
		VideoNode videoNode = getVideoNode(position);
		if (onPlayVideoListener != null  && videoNode != null && videoNode.getNode() != null) {
			if (videoNode.isLocal()) {
				onPlayVideoListener.onPlayLocalVideo(videoNode.getNode(), 3, videoNode.getPosition(),String.valueOf(cid));
				setPlayStatus(videoNode.getNode(),videoNode.getPosition());
			}else {
				//判断后一集是否可以播放
				onPlayVideoListener.onInitPlayVideo(videoNode.getNode(), videoNode.getPosition(),videoPosition);
			}
		}
	}

	private TreeNodeCatalogue createTreeNode(int level, Catalogue catalogue, boolean isSelected) {
		// Children are built recursively through createTreeNodeList, so the local flag passed here
		// must already be set by the caller.
		return new TreeNodeCatalogue(catalogue.getId(), level, catalogue.getName(), catalogue.getVideoUrl(), catalogue.getDuration(), catalogue.getTimeAt(), createTreeNodeList(catalogue.getId(), catalogue.getSubCatelogues(), isSelected), isSelected,catalogue.isLocal());
	}

	/** 创建节点列表 */
	private List<TreeNodeCatalogue> createTreeNodeList(int level, List<Catalogue> catalogues, boolean isSelected) {
		// Returns an empty list, never null, for null or empty input.
		List<TreeNodeCatalogue> treeNodeCatalogues = new ArrayList<TreeNodeCatalogue>();
		if (catalogues != null && catalogues.size() > 0) {
			for (int i = 0; i < catalogues.size(); i++) {
				if (downloadDirs.size()>0) {
					for (int j = 0; j < downloadDirs.size(); j++) {
						// Same matching as for top-level entries: download id against the
						// catalogue id as a string.
						if (downloadDirs.get(j).getId().equals(String.valueOf(catalogues.get(i).getId()))) {
							catalogues.get(i).setLocal(true);
						}
					}
				}
				treeNodeCatalogues.add(createTreeNode(level, catalogues.get(i), isSelected));
			}
		}
		return treeNodeCatalogues;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the node list and drops view, adapter and listener references so nothing outlives
		// the fragment.
		if (mTreeNode !=null) {
			mTreeNode.clear();
		}
		mTreeNode=null;
		mAdapter =null;
		mContainerView = null;
		mListView = null;
		mTip = null;
		mCourseDetail = null;
		onPlayVideoListener = null;
		downloadDirs = null;
	}

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_program;
	}

	/** 章、节点选择事件的接口 */
	public interface OnPlayVideoListener {
		boolean onPlayVideo(Node node, int position,boolean islastPlay);
		void onInitPlayVideo(Node node, int position,int videoPosition);
		void onPlayLocalVideo(Node node, int type, int positionLocal, String string);
	}
}
