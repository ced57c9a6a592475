// Part of the stand-in backend (see server.js).
// Forum: topic boards and user-centre lists, topic detail with comments and replies, replies
// with a picture or a cosmetic, praise, collect, share, publishing, browsing history.
'use strict';
const { fail } = require('./store');

module.exports = function (route, db) {
    const byTime = (a, b) => b.time - a.time;
    const oldestFirst = (a, b) => a.time - b.time;
    const topicOf = (q) => {
        q.need('topic_id');
        return db.topic(q.p.topic_id) || fail('话题不存在');
    };
    const styleB = (q, list) => {
        const pg = db.page(list, q);
        return { data: { pageIndex: pg.page, next: pg.next, topics: pg.items.map((t) => db.topicOut(t, q.me)) } };
    };
    // Width and height of a stored PNG or JPEG: the imgInfo of a post with one picture.
    const imageSize = (url) => {
        const b = (db.files.get(String(url).split('/').pop()) || {}).data || Buffer.alloc(0);
        if (b.toString('ascii', 1, 4) === 'PNG') return { width: b.readUInt32BE(16), height: b.readUInt32BE(20) };
        for (let i = 2; i + 9 < b.length; i += 2 + b.readUInt16BE(i + 2)) {
            if (b[i + 1] >= 0xc0 && b[i + 1] <= 0xc3) return { width: b.readUInt16BE(i + 7), height: b.readUInt16BE(i + 5) };
        }
        return null;
    };
    const matches = (t, key) => !key || [t.title, t.content, t.tags, t.effect].join(' ').indexOf(key) >= 0;

    route('topic/board_v2', (q) => styleB(q, db.topics.filter((t) => !t.chat_id && matches(t, q.p.key)
        && (!q.p.type || t.type === q.p.type)).sort(byTime)));

    // uid is the user whose lists these are; type 1 started, 2 collected, 3 replied.
    route('topic/userCenter', (q) => {
        const u = q.login();
        const type = q.p.type || '1';
        const list = db.topics.filter((t) => type === '2' ? t.collectors.indexOf(u.uid) >= 0
            : type === '3' ? db.comments.some((c) => c.topic_id === t.id && c.uid === u.uid) : t.uid === u.uid);
        return styleB(q, list.sort(byTime));
    });

    // Paging at the top level; next is 0 while more pages follow, 1 on the last page.
    route('user/topics', (q) => {
        const u = q.login();
        const pg = db.page(db.topics.filter((t) => t.uid === u.uid).sort(byTime), q);
        return { pageIndex: pg.page, next: pg.next ? 0 : 1, data: pg.items.map((t) => db.topicOut(t, u)) };
    });

    route('topic/history', (q) => {
        const me = q.login();
        const seen = db.views.filter((v) => v.uid === me.uid).sort(byTime).map((v) => db.topic(v.topic_id))
            .filter((t) => t && (!q.p.school_id || t.school_id === q.p.school_id));
        return styleB(q, seen);
    });

    // The topic post as the first TopicComment of a detail: its first page of comments (each with
    // its first replies) are its comments, and next tells that there are more.
    const topicAsComment = (t, me) => {
        const comments = db.comments.filter((c) => c.topic_id === t.id && !c.pid).sort(oldestFirst);
        const pg = db.page(comments, { p: { page: 1 } });
        return Object.assign(db.commentOut({ id: t.id, topic_id: t.id, uid: t.uid, content: t.content, time: t.time,
            img: '', cosmetic_id: t.cosmetic_id, praisers: t.praisers }, me, false), {
            title: t.title, visits: String(t.visits), posts: String(db.comments.filter((c) => c.topic_id === t.id).length), img: t.imgs,
            thumbnail: t.imgs.map((u) => u.replace('origin', 'thumbnails')), imgInfo: t.imgs.length ? imageSize(t.imgs[0]) : null, isCollect: !!me && t.collectors.indexOf(me.uid) >= 0,
            activeType: t.activeType, activeLink: t.activeLink,
            comments: pg.items.map((c) => db.commentOut(c, me, true)), next: pg.next });
    };

    route('topic/detail', (q) => {
        const t = topicOf(q);
        t.visits++;
        if (q.me) {
            db.views = db.views.filter((v) => !(v.uid === q.me.uid && v.topic_id === t.id));
            db.views.push({ uid: q.me.uid, topic_id: t.id, time: Date.now() });
        }
        return { data: { author: db.author(db.user(t.uid), q.me), contents: [topicAsComment(t, q.me)] } };
    });

    // Without pid: the topic's comments, each with its first replies; with pid: that comment's replies.
    route('topic/replies', (q) => {
        const t = topicOf(q);
        const pid = q.p.pid || '';
        if (pid && !db.comments.some((c) => c.id === pid && c.topic_id === t.id)) fail('评论不存在');
        const list = db.comments.filter((c) => c.topic_id === t.id && c.pid === pid).sort(oldestFirst);
        const pg = db.page(list, q);
        return { data: { topic_id: t.id, pid: pid, total: list.length, pageNum: pg.page, next: pg.next,
            comments: pg.items.map((c) => db.commentOut(c, q.me, !pid)) } };
    });

    route('topic/reply', (q) => {
        const me = q.login();
        const t = topicOf(q);
        q.need('content');
        const c = { id: db.nextId(), topic_id: t.id, uid: me.uid, pid: '', rpid: '', reply_to: '', content: q.p.content,
            img: '', imgInfo: null, cosmetic_id: '', praisers: [], time: Date.now() };
        if (q.p.pid) {
            const parent = db.comments.find((x) => x.id === q.p.pid && x.topic_id === t.id) || fail('评论不存在');
            Object.assign(c, { pid: parent.pid || parent.id, rpid: parent.id, reply_to: parent.uid });
            db.notify(parent.uid, me.uid, me.nick + '回复了你：' + c.content, t.id);
        }
        if (q.p.cosmetic_id) c.cosmetic_id = String((db.cosmetic(q.p.cosmetic_id) || fail('化妆品不存在')).id);
        if (q.files.img) c.img = db.imageUrl(db.saveFile(q.files.img[0], 'reply'));
        if (c.img) c.imgInfo = imageSize(c.img);
        db.comments.push(c);
        if (!q.p.pid) db.notify(t.uid, me.uid, me.nick + '评论了你的话题：' + c.content, t.id);
        db.reward(me, 'reply');
        return { msg: '回复成功' };
    });

    const publish = (q) => {
        const me = q.login();
        q.need('title', 'content');
        const t = { id: db.nextId(), uid: me.uid, title: q.p.title, content: q.p.content, type: q.p.type || '',
            effect: q.p.effect || '', tags: q.p.type || '', imgs: [], visits: 0, official: 'N', hot: 'N',
            school_id: '', chat_id: '', cosmetic_id: '', activeType: '', activeLink: '', praisers: [], collectors: [],
            time: Date.now() };
        if (q.p.school_id) {
            const s = db.school(q.p.school_id) || fail('帮派不存在');
            if (s.members.indexOf(me.uid) < 0) fail('请先加入该帮派');
            t.school_id = s.id;
        }
        if (q.p.chat_id) {
            const c = db.chat(q.p.chat_id) || fail('群不存在');
            if (!db.member(c, me.uid)) fail('你不是该群成员');
            t.chat_id = c.id;
            t.school_id = t.school_id || c.school_id;
        }
        if (q.p.cosmetic_id) t.cosmetic_id = String((db.cosmetic(q.p.cosmetic_id) || fail('化妆品不存在')).id);
        for (const f of (q.files['imgs[]'] || q.files.imgs || []).slice(0, 9)) t.imgs.push(db.topicImageUrl(db.saveFile(f, 'topic')));
        db.topics.push(t);
        db.reward(me, 'topic');
        return t;
    };
    route('topic/create', (q) => { publish(q); return { msg: '发布话题成功' }; });
    route('topic/create_v2', (q) => {
        const t = publish(q);
        return { msg: '发布话题成功', topic: { id: t.id, title: t.title, content: t.content, img: t.imgs } };
    });

    const collect = (on) => (q) => {
        const me = q.login();
        const t = topicOf(q);
        const i = t.collectors.indexOf(me.uid);
        if (on === (i >= 0)) fail(on ? '已经收藏过了' : '还没有收藏');
        if (on) t.collectors.push(me.uid); else t.collectors.splice(i, 1);
        return { msg: on ? '收藏成功' : '取消收藏成功' };
    };
    route('topic/collect', collect(true));
    route('topic/uncollect', collect(false));

    // id is a comment's or a topic's (ids are unique across both).
    const praise = (on) => (q) => {
        const me = q.login();
        q.need('id');
        const target = db.comments.find((c) => c.id === q.p.id) || db.topic(q.p.id) || fail('内容不存在');
        const i = target.praisers.indexOf(me.uid);
        if (on === (i >= 0)) fail(on ? '已经赞过了' : '还没有赞过');
        if (on) {
            target.praisers.push(me.uid);
            db.notify(target.uid, me.uid, me.nick + '赞了你', target.topic_id || target.id);
        } else {
            target.praisers.splice(i, 1);
        }
        return { msg: on ? '点赞成功' : '已取消赞' };
    };
    route('topic/praise', praise(true));
    route('topic/unpraise', praise(false));

    route('topic/share', (q) => {
        const r = db.reward(q.login(), 'share');
        return { msg: '分享成功', data: r };
    });
};
