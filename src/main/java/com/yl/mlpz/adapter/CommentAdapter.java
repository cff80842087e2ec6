/*
 * Fills each comment row from the adapter's list. Besides the plain fields, it builds one text
 * block of quoted passages and one of replies by joining fields with newlines and trimming the
 * result, so a comment with no refers or replies shows an empty block.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yl.mlpz.R;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.Comment;

/**
 * Comment rows: author, date, content, then the quoted passages and the replies.
 */
public class CommentAdapter extends ListBaseAdapter<Comment> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Recycled rows have no holder, so every field is looked up by id again on each bind.
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_comment, null);
        }
        Comment comment = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.getAuthor());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(comment.getPubDate());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getContent());
        StringBuilder refers = new StringBuilder();
        // Each refer adds a title line and then a body line. Two refers give "t1\nb1\nt2\nb2" once
        // trim removes the trailing newline.
        for (Comment.Refer refer : comment.getRefers()) {
            refers.append(refer.getRefertitle()).append('\n').append(refer.getReferbody()).append('\n');
        }
        ((TextView) convertView.findViewById(R.id.tv_refers)).setText(refers.toString().trim());
        StringBuilder replies = new StringBuilder();
        for (Comment.Reply reply : comment.getReplies()) {
            // A reply puts the author and date on one line, separated by a space, and the content
            // on the next.
            replies.append(reply.getRauthor()).append(' ').append(reply.getRpubDate()).append('\n')
                    .append(reply.getRcontent()).append('\n');
        }
        ((TextView) convertView.findViewById(R.id.tv_replies)).setText(replies.toString().trim());
        return convertView;
    }
}
