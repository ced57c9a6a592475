// Part of the stand-in backend (see server.js).
// Schools ("帮") and their group chats: index, search, create, detail and topics, join/leave,
// members; rooms, invitations and applications, settings, member roles, mutes, chat history.
'use strict';
const { fail } = require('./store');

module.exports = function (route, db) {
    const cfg = db.config;
    const byTime = (a, b) => b.time - a.time;
    const DURATION = { hour: 3600e3, day: 86400e3, week: 7 * 86400e3 };
    const schoolOf = (q) => {
        q.need('school_id');
        return db.school(q.p.school_id) || fail('帮派不存在');
    };
    const chatOf = (q) => {
        q.need('chat_id');
        return db.chat(q.p.chat_id) || fail('群不存在');
    };
    const isAdmin = (chat, u) => { const m = u && db.member(chat, u.uid); return !!m && m.role !== 'user'; };
    const memberOf = (chat, u) => db.member(chat, u.uid) || fail('你不是该群成员');
    const adminOf = (chat, u) => isAdmin(chat, u) || fail('只有群主或管理员可以操作');
    const pendingApplies = (chat) => db.invites.filter((i) => i.kind === 'apply' && i.chat_id === chat.id && i.status === 'pending');
    const muted = (m) => !!m.mutedUntil && m.mutedUntil > Date.now();

    const chatOut = (c, me) => {
        const m = me && db.member(c, me.uid);
        return { id: c.id, title: c.title, des: c.des, img: c.img, key: c.key, announcement: c.announcement,
            user_num: String(c.members.length), joined: String(!!m), inviteId: '', isAdmin: String(isAdmin(c, me)),
            hasReviewUsers: isAdmin(c, me) && pendingApplies(c).length > 0, msg_config: String(m ? m.msg_config : true),
            users: c.members.slice(0, 7).map((x) => db.author(db.user(x.uid), me)) };
    };
    const schoolOut = (s, me) => {
        const topics = db.topics.filter((t) => t.school_id === s.id);
        return { id: s.id, title: s.title, des: s.des, img: s.img, joined: String(!!me && s.members.indexOf(me.uid) >= 0),
            topic_num: String(topics.length), post_num: String(db.comments.filter((c) => topics.some((t) => t.id === c.topic_id)).length),
            user_num: String(s.members.length), chats: db.chats.filter((c) => c.school_id === s.id).slice(0, 7).map((c) => chatOut(c, me)) };
    };
    const chats = (q, list) => {
        const pg = db.page(list, q);
        return { data: { next: pg.next, chats: pg.items.map((c) => chatOut(c, q.me)) } };
    };
    const users = (q, list, map) => {
        const pg = db.page(list, q);
        return { data: { next: pg.next, users: pg.items.map(map) } };
    };
    const schoolTopics = (s, key) => db.topics.filter((t) => (!s || t.school_id === s.id)
        && (!key || [t.title, t.content, t.tags, t.effect].join(' ').indexOf(key) >= 0)).sort(byTime);
    const schools = (q, list, withActivities) => {
        const pg = db.page(list, q);
        const data = { next: pg.next, schools: pg.items.map((s) => schoolOut(s, q.me)) };
        if (withActivities) data.activities = pg.page === 1 ? db.activities : [];
        return { data: data };
    };

    route('school/index', (q) => schools(q, db.schools.slice().sort((a, b) => b.members.length - a.members.length || b.time - a.time), true));

    route('school/search', (q) => {
        const key = (q.p.key || '').trim();
        return schools(q, db.schools.filter((s) => !key || (s.title + ' ' + s.des).indexOf(key) >= 0), false);
    });

    route('school/create', (q) => {
        const me = q.login();
        q.need('title', 'des');
        if (!q.p.img) fail('请上传帮头像');
        if (db.level(me.exp).level < cfg.schoolCreateLevel) fail('等级达到' + cfg.schoolCreateLevel + '级才能创建帮派');
        if (db.schools.some((s) => s.title === q.p.title)) fail('帮名称已存在');
        const s = { id: db.nextId(), title: q.p.title, des: q.p.des, img: q.p.img, uid: me.uid, members: [me.uid], time: Date.now() };
        db.schools.push(s);
        return { msg: '创建成功', data: { id: s.id, title: s.title } };
    });

    route('school/detail', (q) => {
        const s = schoolOf(q);
        const pg = db.page(schoolTopics(s, ''), { p: { page: 1 } });
        return { data: { detail: schoolOut(s, q.me), topics: { pageIndex: '1', next: String(pg.next),
            topics: pg.items.map((t) => db.topicOut(t, q.me)) } } };
    });

    // school_id may be empty: then every school's topics are searched.
    route('school/topics', (q) => {
        const s = q.p.school_id ? schoolOf(q) : null;
        const pg = db.page(schoolTopics(s, (q.p.key || '').trim()), q);
        return { data: { pageIndex: String(pg.page), next: String(pg.next), topics: pg.items.map((t) => db.topicOut(t, q.me)) } };
    });

    route('school/join', (q) => {
        const me = q.login();
        const s = schoolOf(q);
        if (s.members.indexOf(me.uid) >= 0) fail('已经加入了该帮派');
        s.members.push(me.uid);
        return { msg: '加入成功' };
    });

    route('school/leave', (q) => {
        const me = q.login();
        const s = schoolOf(q);
        const i = s.members.indexOf(me.uid);
        if (i < 0) fail('你还不是该帮派成员');
        s.members.splice(i, 1);
        return { msg: '已离开帮派' };
    });

    route('school/users', (q) => users(q, schoolOf(q).members, (uid) => db.author(db.user(uid), q.me)));

    route('chat/list', (q) => {
        const s = schoolOf(q);
        return chats(q, db.chats.filter((c) => c.school_id === s.id).sort(byTime));
    });

    route('chat/my', (q) => {
        const me = q.login();
        return chats(q, db.chats.filter((c) => db.member(c, me.uid) && (!q.p.school_id || c.school_id === q.p.school_id)).sort(byTime));
    });

    route('chat/invited', (q) => {
        const me = q.login();
        const list = db.invites.filter((i) => i.kind === 'invite' && i.uid === me.uid && i.status === 'pending'
            && (!q.p.school_id || db.chat(i.chat_id).school_id === q.p.school_id)).sort(byTime);
        const pg = db.page(list, q);
        return { data: { next: pg.next, chats: pg.items.map((i) => Object.assign(chatOut(db.chat(i.chat_id), me), { inviteId: i.id })) } };
    });

    route('chat/search', (q) => {
        const key = (q.p.key || '').trim();
        return chats(q, db.chats.filter((c) => (!q.p.school_id || c.school_id === q.p.school_id)
            && (!key || (c.title + ' ' + c.des + ' ' + c.key).indexOf(key) >= 0)).sort(byTime));
    });

    route('chat/create', (q) => {
        const me = q.login();
        q.need('title', 'des');
        const s = q.p.school_id ? schoolOf(q) : null;
        if (db.level(me.exp).level < cfg.chatCreateLevel) fail('等级达到' + cfg.chatCreateLevel + '级才能建群');
        if (db.chats.some((c) => c.title === q.p.title && c.school_id === (s ? s.id : ''))) fail('群名称已存在');
        const id = db.nextId();
        const c = { id: id, school_id: s ? s.id : '', title: q.p.title, des: q.p.des, img: q.p.img || '', key: String(10000 + Number(id) % 90000),
            announcement: '', members: [{ uid: me.uid, role: 'owner', msg_config: true, time: Date.now() }], time: Date.now() };
        db.chats.push(c);
        if (q.p.token) me.pushTokens.xg = q.p.token;
        return { msg: '创建成功', data: { id: c.id, title: c.title } };
    });

    route('chat/detail', (q) => ({ data: chatOut(chatOf(q), q.me) }));

    route('chat/update', (q) => {
        const me = q.login();
        const c = chatOf(q);
        adminOf(c, me);
        const { img, title, des } = q.p;
        if (img === undefined && title === undefined && des === undefined) fail('没有要修改的内容');
        if (title !== undefined && !title.trim()) fail('群名称不能为空');
        if (title && db.chats.some((x) => x !== c && x.title === title && x.school_id === c.school_id)) fail('群名称已存在');
        if (img !== undefined) c.img = img;
        if (title !== undefined) c.title = title;
        if (des !== undefined) c.des = des;
        return { msg: '修改成功' };
    });

    route('chat/announcement', (q) => {
        const me = q.login();
        const c = chatOf(q);
        adminOf(c, me);
        q.need('announcement');
        c.announcement = q.p.announcement;
        db.roomNotice(c.id, '群公告：' + c.announcement, me.uid);
        return { msg: '修改成功' };
    });

    route('chat/msg_config', (q) => {
        const me = q.login();
        const m = memberOf(chatOf(q), me);
        q.need('msg_config');
        m.msg_config = q.p.msg_config === '1' || q.p.msg_config === 'true';
        return { msg: '设置成功' };
    });

    const ROLE_ORDER = { owner: 0, admin: 1, user: 2 };
    route('chat/users', (q) => {
        const c = chatOf(q);
        const list = c.members.slice().sort((a, b) => ROLE_ORDER[a.role] - ROLE_ORDER[b.role] || a.time - b.time);
        return users(q, list, (m) => Object.assign(db.author(db.user(m.uid), q.me), { role: m.role, isBanned: muted(m) }));
    });

    route('chat/invite', (q) => {
        const me = q.login();
        const c = chatOf(q);
        memberOf(c, me);
        q.need('to_uid');
        const u = db.user(q.p.to_uid) || fail('用户不存在');
        if (db.member(c, u.uid)) fail('对方已经是群成员');
        if (db.invites.some((i) => i.kind === 'invite' && i.chat_id === c.id && i.uid === u.uid && i.status === 'pending')) fail('已经邀请过了');
        db.invites.push({ id: db.nextId(), kind: 'invite', chat_id: c.id, uid: u.uid, from: me.uid, status: 'pending', time: Date.now() });
        db.notify(u.uid, me.uid, me.nick + '邀请你加入群' + c.title);
        return { msg: '发送邀请成功' };
    });

    route('chat/apply', (q) => {
        const me = q.login();
        const c = chatOf(q);
        if (db.member(c, me.uid)) fail('你已经是群成员');
        if (pendingApplies(c).some((i) => i.uid === me.uid)) fail('已经申请过了，请等待审核');
        db.invites.push({ id: db.nextId(), kind: 'apply', chat_id: c.id, uid: me.uid, from: me.uid, status: 'pending', time: Date.now() });
        return { msg: '申请成功，请等待群主审核' };
    });

    route('chat/applies', (q) => {
        const me = q.login();
        const c = chatOf(q);
        adminOf(c, me);
        return users(q, pendingApplies(c).sort(byTime), (i) => Object.assign(db.author(db.user(i.uid), me), { inviteId: i.id }));
    });

    const join = (c, uid) => {
        c.members.push({ uid: uid, role: 'user', msg_config: true, time: Date.now() });
        db.roomNotice(c.id, db.user(uid).nick + '加入了群聊', uid);
    };
    const handle = (kind) => (q) => {
        const me = q.login();
        q.need('invite_id', 'status');
        if (['approved', 'rejected'].indexOf(q.p.status) < 0) fail('状态不正确');
        const i = db.invites.find((x) => x.id === q.p.invite_id && x.kind === kind) || fail(kind === 'apply' ? '申请不存在' : '邀请不存在');
        const c = db.chat(i.chat_id) || fail('群不存在');
        if (kind === 'apply') adminOf(c, me); else if (i.uid !== me.uid) fail('邀请不存在');
        if (i.status !== 'pending') fail('已经处理过了');
        i.status = q.p.status;
        if (i.status === 'approved' && !db.member(c, i.uid)) join(c, i.uid);
        if (kind === 'apply') db.notify(i.uid, me.uid, (i.status === 'approved' ? '你已加入群' : '你加入群的申请未通过：') + c.title);
        return { msg: '操作成功' };
    };
    route('chat/handle_apply', handle('apply'));
    route('chat/handle_invite', handle('invite'));

    route('chat/leave', (q) => {
        const me = q.login();
        const c = chatOf(q);
        const m = memberOf(c, me);
        if (m.role === 'owner') fail('群主不能退群');
        c.members.splice(c.members.indexOf(m), 1);
        db.roomNotice(c.id, me.nick + '退出了群聊', me.uid);
        return { msg: '退群成功' };
    });

    // Member actions of an admin on another member; only the owner acts on admins.
    const onMember = (q) => {
        const me = q.login();
        const c = chatOf(q);
        adminOf(c, me);
        q.need('to_uid');
        const m = db.member(c, q.p.to_uid) || fail('对方不是群成员');
        if (m.uid === me.uid) fail('不能对自己操作');
        if (m.role === 'owner' || (m.role === 'admin' && db.member(c, me.uid).role !== 'owner')) fail('没有权限');
        return { c: c, m: m, me: me };
    };
    route('chat/set_role', (q) => {
        q.need('role');
        if (['admin', 'user'].indexOf(q.p.role) < 0) fail('角色不正确');
        const { c, m, me } = onMember(q);
        if (db.member(c, me.uid).role !== 'owner') fail('只有群主可以设置管理员');
        m.role = q.p.role;
        return { msg: '操作成功' };
    });
    route('chat/remove', (q) => {
        const { c, m } = onMember(q);
        c.members.splice(c.members.indexOf(m), 1);
        db.roomNotice(c.id, db.user(m.uid).nick + '被移出了群聊', m.uid);
        return { msg: '操作成功' };
    });
    route('chat/mute', (q) => {
        q.need('duration');
        if (!DURATION[q.p.duration]) fail('禁言时长不正确');
        const { m } = onMember(q);
        m.mutedUntil = Date.now() + DURATION[q.p.duration];
        return { msg: '操作成功' };
    });
    route('chat/unmute', (q) => {
        const { m } = onMember(q);
        if (!muted(m)) fail('该成员没有被禁言');
        m.mutedUntil = 0;
        return { msg: '操作成功' };
    });

    // Page 1 holds the newest messages; each page runs oldest to newest.
    route('chat/history', (q) => {
        const me = q.login();
        const c = chatOf(q);
        memberOf(c, me);
        const list = db.roomMessages.filter((m) => m.chat === c.id).reverse();
        const pg = db.page(list, q);
        return { data: { msgs: pg.items.reverse().map((m) => m.data), next: pg.next,
            hasReviewUsers: isAdmin(c, me) && pendingApplies(c).length > 0, isAdmin: isAdmin(c, me), school: c.school_id } };
    });
};
