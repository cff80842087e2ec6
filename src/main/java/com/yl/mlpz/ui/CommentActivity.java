/*
 * Shows a feedback list on the base list screen. sendRequestData, the list hook this class
 * overrides, fetches nothing: it builds one in-memory Comment with a single quoted refer and two
 * replies, then passes it to the shared success and finish callbacks. The cache entry is named
 * from a fixed prefix plus the catalog number. Row taps are routed to this activity but do
 * nothing, and the search box is hidden.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.CommentAdapter;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.Comment;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言反馈
 */
public class CommentActivity extends BaseListActivity implements AdapterView.OnItemClickListener {


    private static final String CACHE_KEY_PREFIX = "comment_list";

    /**
     * Catalog number appended straight to the cache key prefix with no separator, so the value 2
     * gives "comment_list2".
     */
    protected int mCatalog = 2;

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.comment;
    }

    @Override
    protected void initSelfView() {
        // Registers this activity as the row click handler; onItemClick below has an empty body,
        // so a tap currently has no effect.
        mListView.setOnItemClickListener(this);

        mEditText_search.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected String getCacheKeyPrefix() {
        return new StringBuffer(CACHE_KEY_PREFIX+mCatalog).toString();
    }

    @Override
    protected void sendRequestData() {

        // Only on page 0, and only when needAutoRefresh allows it, is the current time string
        // stored as the last refresh time for this screen's cache key.
        if (mCurrentPage == 0 && needAutoRefresh())
            AppContext.putToLastRefreshTime(getCacheKey(), StringUtils.getCurTimeStr());
        // When refreshing, the refresh-success handling runs before the data is built, whatever
        // the result turns out to be.
        if(mState == STATE_REFRESH){
            onRefreshNetworkSuccess();
        }

        // Builds the single sample entry in memory: one Comment with client type 4, author id 23
        // and empty content and portrait, one Refer holding a quoted title and body, and two
        // Replies, each with its own author, text and time.
        ListEntity<Comment> data = new ListEntity<Comment>();
        List<Comment> list = new ArrayList<>();
        Comment comment = new Comment();
        comment.setAppClient(4);
        comment.setAuthor("示例用户");
        comment.setAuthorId(23);
        comment.setContent("");
        comment.setPubDate("2015-01-06 08:23:26");
        comment.setPortrait("");
        List<Comment.Refer> refers = new ArrayList<>();
        Comment.Refer refer = new Comment.Refer();
        refer.setReferbody("过去，生孩子前先要挺着大肚子去办生育服务证，夫妻双方要到所在单位盖章，再带上身份证、结婚证、户口本到女方所在街道盖章。现在再想生老二，省了这道手续，省去很多麻烦，确实方便多了。");
        refer.setRefertitle("条文：实行生育登记服务制度，对生育两个以内（含两个）孩子的，不实行审批，由家庭自主安排。优化办事流程，简化办理手续，全面推行网上办事，进一步简政便民。");
        refers.add(refer);
        comment.setRefers(refers);
        List<Comment.Reply> replies = new ArrayList<>();
        Comment.Reply reply = new Comment.Reply();
        reply.setRauthor("声音");
        reply.setRcontent("浙江碧剑律师事务所专职律师李明：继续保留社会抚养费可以理解。因为二孩放开之后可能有人违规生育三孩、四孩等,社会抚养费就是针对这些人群征收的。");
        reply.setRpubDate("2015-01-06 12:23:26");
        replies.add(reply);
        Comment.Reply reply1 = new Comment.Reply();
        reply1.setRauthor("声音");
        reply1.setRcontent("首都儿科研究所附属儿童医院院长陈华:促进孩子的健康是项大事业。我国儿科医生短缺是个普遍现象。2012年的数据显示，我国平均每千名儿童只有0.43位儿科医师，远低于美国每千名儿童拥有1.46位儿科医师的水平。增加儿科医生总数量不是一蹴而就的事。加强医生培养，才能从根本上解决人员短缺问题。");
        reply1.setRpubDate("2015-01-06 15:23:26");
        replies.add(reply1);
        comment.setReplies(replies);
        list.add(comment);
        //通知页面显示数据
        data.setList(list);
        // Passes the wrapped list and the cache key to SaveCacheTask, then hands the same list to
        // the success callback; executeOnLoadFinish is called last, after the data has been handed
        // over.
        new SaveCacheTask(this, data, getCacheKey());
        executeOnLoadDataSuccess(list);
        executeOnLoadFinish();

    }


}
