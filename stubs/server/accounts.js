// Part of the stand-in backend (see server.js).
// Accounts and the user centre: login, register, profile, follows, messages, private chat,
// invite codes, exp tasks and logs, daily sign-in, feedback.
'use strict';
const crypto = require('crypto');
const { fail, fmt, day, hashPassword } = require('./store');

module.exports = function (route, db) {
    const target = (q) => {
        q.need('to_uid');
        return db.user(q.p.to_uid) || fail('用户不存在');
    };
    // Style A lists: {next:"true"|"false", data:[...]}; the client echoes the page itself.
    const listA = (q, list, map) => {
        const pg = db.page(list, q);
        return { next: String(pg.next), data: pg.items.map(map) };
    };
    const newestFirst = (a, b) => b.time - a.time;

    route('user/login', (q) => {
        q.need('username', 'password');
        const u = db.users.find((x) => x.username === q.p.username || (x.email && x.email === q.p.username));
        if (!u) fail('用户不存在', 1);
        if (hashPassword(q.p.password, u.salt) !== u.password) fail('密码错误', 2);
        return { msg: '登录成功', data: db.author(u, u) };
    });

    route('user/register', (q) => {
        q.need('username', 'password', 'email');
        const { username, password, email } = q.p;
        if (db.users.some((x) => x.username === username)) fail('用户名已存在', 1);
        if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email)) fail('邮箱格式不正确', 3);
        if (db.users.some((x) => x.email === email)) fail('该邮箱已被注册', 2);
        if (password.length < 6) fail('密码至少6位', 4);
        db.addUser({ username: username, password: password, email: email, nick: username, firstLogin: true });
        return { msg: '注册成功' };
    });

    route('user/oauth_login', (q) => {
        q.need('usid', 'type');
        const { usid, userName, head, type, unionid } = q.p;
        let u = db.users.find((x) => x.oauth && x.oauth.type === type
            && (x.oauth.usid === usid || (unionid && x.oauth.unionid === unionid)));
        if (!u) {
            u = db.addUser({ username: type + '_' + usid, nick: userName || type + usid, head: head || db.config.defaultHead,
                oauth: { type: type, usid: usid, unionid: unionid || '' }, firstLogin: true });
        }
        return { msg: '登录成功', data: db.author(u, u) };
    });

    route('user/find_password', (q) => {
        q.need('email');
        const u = db.users.find((x) => x.email && x.email === q.p.email);
        if (!u) fail('该邮箱未注册');
        u.resetCode = crypto.randomBytes(4).toString('hex');
        return { msg: '重置密码的邮件已发送到' + u.email };
    });

    route('user/logout', (q) => {
        const me = q.login();
        me.pushTokens = {};
        return { msg: '已退出登录' };
    });

    route('user/info', (q) => ({ data: db.author(q.login(), q.me) }));

    route('user/update_profile', (q) => {
        const me = q.login();
        q.need('nick');
        const { nick, skin, age, gender, phone, address } = q.p;
        if (phone && !/^1\d{10}$/.test(phone)) fail('手机号格式不正确');
        if (db.users.some((x) => x !== me && x.nick === nick)) fail('昵称已被使用');
        Object.assign(me, { nick: nick, skin: skin || me.skin, age: age || me.age,
            gender: gender || me.gender, phone: phone || '', address: address || '', firstLogin: false });
        if (q.files.head) me.head = db.imageUrl(db.saveFile(q.files.head[0], 'head'));
        return { msg: '保存成功' };
    });

    route('user/home', (q) => {
        const u = target(q);
        return { data: [db.author(u, q.me)] };
    });

    route('user/follow', (q) => {
        const me = q.login();
        const u = target(q);
        if (u === me) fail('不能关注自己');
        if (db.follows_(me.uid, u.uid)) fail('已经关注了');
        db.follows.push({ from: me.uid, to: u.uid, time: Date.now() });
        db.notify(u.uid, me.uid, me.nick + '关注了你');
        return { msg: '关注成功' };
    });

    route('user/unfollow', (q) => {
        const me = q.login();
        const u = target(q);
        const i = db.follows.findIndex((f) => f.from === me.uid && f.to === u.uid);
        if (i < 0) fail('还没有关注');
        db.follows.splice(i, 1);
        return { msg: '已取消关注' };
    });

    // user/fans and user/idols: uid is the user whose list it is (the caller's own by default).
    const followList = (fans) => (q) => {
        const u = q.login();
        const list = db.follows.filter((f) => (fans ? f.to : f.from) === u.uid).sort(newestFirst);
        return listA(q, list, (f) => db.author(db.user(fans ? f.from : f.to), u));
    };
    route('user/fans', followList(true));
    route('user/idols', followList(false));

    route('user/search', (q) => {
        const key = (q.p.key || '').trim();
        const list = db.users.filter((u) => u !== q.me
            && (!key || u.nick.indexOf(key) >= 0 || u.username.indexOf(key) >= 0));
        return listA(q, list, (u) => db.author(u, q.me));
    });

    route('user/comments', (q) => {
        const u = q.login();
        const list = db.reviews.filter((r) => r.uid === u.uid).sort(newestFirst);
        return listA(q, list, (r) => ({ content: r.content, cosmetic: db.cosmeticOut(db.cosmetic(r.cosmetic_id)) }));
    });

    route('user/exp_tasks', (q) => {
        const me = q.login();
        const today = day(Date.now());
        return { data: db.config.expTasks.map((t) => ({ title: t.title, exp: t.exp, done: me.tasks[t.task] === today })) };
    });

    const log = (field, key) => (q) => {
        const pg = db.page(q.login()[field], q);
        return { data: { next: pg.next, coins: [], exps: [], [key]: pg.items } };
    };
    route('user/exp_log', log('expLog', 'exps'));
    route('user/coin_log', log('coinLog', 'coins'));

    route('user/invite_code', (q) => {
        const me = q.login();
        return { data: { code: me.inviteCode, isInvitated: !!me.invitedBy } };
    });

    route('user/accept_invite', (q) => {
        const me = q.login();
        q.need('code');
        const inviter = db.users.find((u) => u.inviteCode === q.p.code.trim());
        if (!inviter) fail('邀请码不存在', -2);
        if (inviter === me) fail('不能接受自己的邀请', -2);
        if (me.invitedBy) fail('你已经接受过邀请', -2);
        me.invitedBy = inviter.uid;
        db.reward(me, 'invite');
        db.reward(inviter, 'invite');
        db.notify(inviter.uid, me.uid, me.nick + '接受了你的邀请');
        return { msg: '接受邀请成功' };
    });

    route('user/share_reward', (q) => ({ data: db.reward(q.login(), 'share') }));

    // month: "0" is this month, "1" the month before, and so on.
    route('user/sign_history', (q) => {
        const me = q.login();
        const d = new Date();
        d.setDate(1);
        d.setMonth(d.getMonth() - (parseInt(q.p.month, 10) || 0));
        const prefix = day(d.getTime()).slice(0, 7);
        return { data: { signedList: me.signedDays.filter((s) => s.slice(0, 7) === prefix).sort() } };
    });

    route('user/sign', (q) => {
        const me = q.login();
        const today = day(Date.now());
        if (me.signedDays.indexOf(today) >= 0) fail('今天已经签到过了', -2);
        me.signedDays.push(today);
        const r = db.reward(me, 'sign');
        return { msg: '签到成功', exp: r.exp, coin: r.coin };
    });

    route('user/feedback', (q) => {
        const me = q.login();
        q.need('content');
        db.feedback.push({ uid: me.uid, content: q.p.content, time: Date.now() });
        return { msg: '反馈成功' };
    });

    // One token per push service: type "baidu" from App.submitToken, none (XG) from refreshChatToken.
    route('user/push_token', (q) => {
        const me = q.login();
        q.need('token');
        me.pushTokens[q.p.type || 'xg'] = q.p.token;
        return { msg: '设置成功' };
    });

    route('message/list', (q) => {
        const me = q.login();
        const pg = db.page(db.notices.filter((n) => n.uid === me.uid).sort(newestFirst), q);
        return { data: { pageIndex: pg.page, next: pg.next, data: pg.items.map((n) => {
            const t = n.topic_id ? db.topic(n.topic_id) : null;
            return { id: n.id, content: n.content, isRead: n.isRead, time: fmt(n.time),
                user: db.author(db.user(n.from), me), topic: t ? db.topicOut(t, me) : null };
        }) } };
    });

    route('message/read', (q) => {
        const me = q.login();
        q.need('id');
        const n = db.notices.find((x) => x.id === q.p.id && x.uid === me.uid) || fail('消息不存在');
        n.isRead = true;
        return {};
    });

    route('message/users', (q) => {
        const me = q.login();
        const last = new Map();
        for (const l of db.letters.filter((x) => x.from === me.uid || x.to === me.uid).sort((a, b) => a.time - b.time)) {
            last.set(l.from === me.uid ? l.to : l.from, l);
        }
        const list = [...last.entries()].sort((a, b) => b[1].time - a[1].time);
        const pg = db.page(list, q);
        return { data: { pageIndex: pg.page, next: pg.next, users: pg.items.map(([uid, l]) => Object.assign(
            db.author(db.user(uid), me), { lastContent: l.content, time: fmt(l.time),
                unReadNum: db.letters.filter((x) => x.from === uid && x.to === me.uid && !x.read).length })) } };
    });

    route('message/chat_read', (q) => {
        const me = q.login();
        const u = target(q);
        db.letters.filter((l) => l.from === u.uid && l.to === me.uid).forEach((l) => { l.read = true; });
        return {};
    });

    // Page 1 holds the newest messages; each page runs oldest to newest. user is the other
    // person (drawn on the left), toUser the caller.
    route('message/chat', (q) => {
        const me = q.login();
        const u = target(q);
        const list = db.letters.filter((l) => (l.from === me.uid && l.to === u.uid) || (l.from === u.uid && l.to === me.uid))
            .sort(newestFirst);
        const pg = db.page(list, q);
        return { data: { user: db.author(u, me), toUser: db.author(me, me), messages: { pageIndex: pg.page, next: pg.next,
            data: pg.items.reverse().map((l) => ({ uid: l.from, content: l.content, time: fmt(l.time) })) } } };
    });

    route('message/send', (q) => {
        const me = q.login();
        q.need('content');
        const u = target(q);
        if (u === me) fail('不能给自己发私信');
        db.letters.push({ id: db.nextId(), from: me.uid, to: u.uid, content: q.p.content, read: false, time: Date.now() });
        return { msg: '发送成功' };
    });
};
