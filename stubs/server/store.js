// The stand-in backend's in-memory store: loaded from seed.json at start, changed by requests,
// lost on exit. Also the JSON shapes shared by several areas (Author, Topic, TopicComment,
// Cosmetic), with field names as the app's model classes in http/api declare them.
'use strict';
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const PAGE_SIZE = 10;

class ApiError extends Error {
    constructor(msg, ret) { super(msg); this.ret = ret || 1; }
}
function fail(msg, ret) { throw new ApiError(msg, ret); }

function pad(n) { return (n < 10 ? '0' : '') + n; }
function day(ms) {
    const d = new Date(ms);
    return d.getFullYear() + '-' + pad(d.getMonth() + 1) + '-' + pad(d.getDate());
}
function fmt(ms) {
    const d = new Date(ms);
    return day(ms) + ' ' + pad(d.getHours()) + ':' + pad(d.getMinutes()) + ':' + pad(d.getSeconds());
}

function hashPassword(password, salt) {
    return crypto.createHash('sha256').update(salt + ':' + password).digest('hex');
}

function create(base) {
    const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8')
        .split('{base}').join(base));
    const db = {
        config: seed.config,
        files: new Map(),
        users: [], follows: [], topics: [], comments: [], notices: [], letters: [],
        brands: seed.brands, catalogs: seed.catalogs, cosmetics: [], reviews: [], wtb: [],
        schools: [], chats: [], invites: [], roomMessages: [],
        skinHistory: [], autoSkins: [], views: [], prizes: [], cards: [], feedback: [],
        redPackages: {}, seq: 100000
    };
    const now = Date.now();
    // Seed times are given as minutes before the server started.
    const ago = (m) => now - (m || 0) * 60000;

    for (const [key, b64] of Object.entries(seed.images)) {
        db.files.set(key, { type: 'image/png', data: Buffer.from(b64, 'base64') });
    }
    db.nextId = () => String(++db.seq);
    // A new account with defaults; the password is kept salted and hashed.
    db.addUser = (fields) => {
        const salt = crypto.randomBytes(8).toString('hex');
        const u = Object.assign({ uid: fields.uid || db.nextId(), email: '', head: seed.config.defaultHead, gender: 'f', age: '',
            skin: '', phone: '', address: '', summary: '', bgColor: '', bgImg: '', isExpert: false,
            expertIdentity: '', exp: 0, coin: 0, signedDays: [], expLog: [], coinLog: [], tasks: {},
            invitedBy: null, pushTokens: {}, oauth: null, firstLogin: false, time: Date.now() }, fields);
        Object.assign(u, { salt: salt, password: hashPassword(fields.password || crypto.randomBytes(8).toString('hex'), salt),
            inviteCode: 'I' + u.uid });
        db.users.push(u);
        return u;
    };
    for (const u of seed.users) db.addUser(Object.assign({}, u, { time: ago(u.minutesAgo) }));
    for (const [from, to] of seed.follows) db.follows.push({ from: from, to: to, time: now });
    for (const t of seed.topics) {
        db.topics.push(Object.assign({ type: '', effect: '', tags: '', imgs: [], visits: 0,
            official: 'N', hot: 'N', school_id: '', chat_id: '', cosmetic_id: '', activeType: '',
            activeLink: '', praisers: [], collectors: [] }, t, { time: ago(t.minutesAgo) }));
    }
    for (const c of seed.comments) {
        db.comments.push(Object.assign({ pid: '', rpid: '', reply_to: '', img: '', imgInfo: null,
            cosmetic_id: '', praisers: [] }, c, { time: ago(c.minutesAgo) }));
    }
    for (const c of seed.cosmetics) db.cosmetics.push(c);
    for (const r of seed.reviews) db.reviews.push(Object.assign({ img: '' }, r, { time: ago(r.minutesAgo) }));
    for (const [uid, id] of seed.wtb) db.wtb.push({ uid: uid, id: id, time: now });
    for (const s of seed.schools) db.schools.push(Object.assign({}, s, { time: ago(s.minutesAgo) }));
    for (const c of seed.chats) {
        db.chats.push(Object.assign({ announcement: '' }, c, { time: ago(c.minutesAgo), members: c.members.map((m) =>
            Object.assign({ msg_config: true, mutedUntil: 0, time: ago(c.minutesAgo) }, m)) }));
    }
    for (const i of seed.invites) db.invites.push(Object.assign({}, i, { time: ago(i.minutesAgo) }));
    for (const m of seed.roomMessages) {
        db.roomMessages.push({ chat: m.chat, data: Object.assign({}, m.data,
            { time: String(Math.floor(ago(m.minutesAgo) / 1000)), chat: m.chat }) });
    }
    for (const n of seed.notices) db.notices.push(Object.assign({ isRead: false }, n, { time: ago(n.minutesAgo) }));
    for (const l of seed.letters) db.letters.push(Object.assign({ read: false }, l, { time: ago(l.minutesAgo) }));
    for (const h of seed.skinHistory) db.skinHistory.push(Object.assign({}, h, { time: ago(h.minutesAgo) }));
    db.activities = seed.activities;

    db.user = (uid) => db.users.find((u) => u.uid === String(uid));
    db.topic = (id) => db.topics.find((t) => t.id === String(id));
    db.cosmetic = (id) => db.cosmetics.find((c) => String(c.id) === String(id));
    db.school = (id) => db.schools.find((s) => s.id === String(id));
    db.chat = (id) => db.chats.find((c) => c.id === String(id));
    db.member = (chat, uid) => chat.members.find((m) => m.uid === String(uid));
    db.follows_ = (from, to) => db.follows.some((f) => f.from === from && f.to === to);

    // Stores an uploaded or sent file and returns its key; served under /images/<key>.
    db.saveFile = (file, prefix) => {
        const ext = path.extname(file.filename || '') || '.jpg';
        const key = (prefix || 'f') + '-' + db.nextId() + ext;
        db.files.set(key, { type: file.type || 'application/octet-stream', data: file.data });
        return key;
    };
    db.imageUrl = (key) => base + '/images/' + key;
    // Topic pictures: the app swaps "origin" for "thumbnails" in these URLs to get thumbnails.
    db.topicImageUrl = (key) => base + '/images/origin/' + key;

    db.level = (exp) => {
        let level = 0;
        seed.config.levels.forEach((l, i) => { if (exp >= l.exp) level = i; });
        return { level: level + 1, title: seed.config.levels[level].title };
    };
    // Adds exp and coin with a log line each; a task named in config.expTasks pays once a day.
    db.reward = (u, task) => {
        const t = seed.config.expTasks.find((x) => x.task === task);
        if (!t || u.tasks[task] === day(Date.now())) return { exp: 0, coin: 0 };
        u.tasks[task] = day(Date.now());
        u.exp += t.exp;
        u.coin += t.coin || 0;
        const time = day(Date.now());
        u.expLog.unshift({ time: time, num: String(t.exp), reason: t.title });
        if (t.coin) u.coinLog.unshift({ time: time, num: String(t.coin), reason: t.title });
        return { exp: t.exp, coin: t.coin || 0 };
    };
    db.notify = (uid, from, content, topicId) => {
        if (uid === from) return;
        db.notices.push({ id: db.nextId(), uid: uid, from: from, content: content,
            topic_id: topicId || '', isRead: false, time: Date.now() });
    };
    db.unread = (u) => db.notices.filter((n) => n.uid === u.uid && !n.isRead).length
        + db.letters.filter((l) => l.to === u.uid && !l.read).length;

    // The latest skin-test scores of a user (five values, or empty).
    db.latestScores = (uid) => {
        const h = db.skinHistory.filter((x) => x.uid === uid).sort((a, b) => b.time - a.time)[0];
        return h ? h.score : [];
    };

    db.author = (u, viewer) => {
        if (!u) return null;
        const self = viewer && viewer.uid === u.uid;
        const follows = !!viewer && db.follows_(viewer.uid, u.uid);
        const followed = !!viewer && db.follows_(u.uid, viewer.uid);
        const scores = db.latestScores(u.uid);
        return {
            id: u.uid, uid: u.uid, username: u.username, time: fmt(u.time), age: u.age,
            nick: u.nick, nickname: u.nick, head: u.head, gender: u.gender, skin: u.skin,
            phone: self ? u.phone : '', address: self ? u.address : '',
            summary: u.summary, bgColor: u.bgColor, bgImg: u.bgImg, isExpert: u.isExpert,
            expertIdentity: u.expertIdentity,
            fans_num: db.follows.filter((f) => f.to === u.uid).length,
            idol_num: db.follows.filter((f) => f.from === u.uid).length,
            comment_num: db.comments.filter((c) => c.uid === u.uid).length
                + db.reviews.filter((r) => r.uid === u.uid).length,
            topic_num: db.topics.filter((t) => t.uid === u.uid).length,
            unReadNum: self ? db.letters.filter((l) => l.to === u.uid && !l.read).length : 0,
            message_total: self ? db.unread(u) : 0,
            message_comment: self ? String(db.notices.filter((n) => n.uid === u.uid && !n.isRead).length) : '0',
            message_inbox: self ? db.letters.filter((l) => l.to === u.uid && !l.read).length : 0,
            // Stars out of 5 from the latest ten-point test scores.
            skinScore: scores.map((s) => Math.round(s * 5) / 10),
            exp: String(u.exp), coin: String(u.coin), level: db.level(u.exp),
            attention: follows, eachFollowed: follows && followed,
            followedStatus: (follows ? 1 : 0) + (followed ? 2 : 0),
            signed: u.signedDays.indexOf(day(Date.now())) >= 0,
            firstLogin: self ? u.firstLogin : false,
            isBanned: false, role: ''
        };
    };

    db.cosmeticScore = (c) => {
        const rs = db.reviews.filter((r) => String(r.cosmetic_id) === String(c.id));
        return rs.length ? Math.round(rs.reduce((s, r) => s + r.score, 0) / rs.length) : c.score || 0;
    };
    db.cosmeticOut = (c) => c && {
        id: Number(c.id), name: c.name, icon: c.icon, price: c.price, score: db.cosmeticScore(c),
        effect: c.effect, comment_num: db.reviews.filter((r) => String(r.cosmetic_id) === String(c.id)).length
    };

    db.topicOut = (t, viewer) => {
        const u = db.user(t.uid);
        const chat = t.chat_id ? db.chat(t.chat_id) : null;
        return {
            id: t.id, title: t.title, content: t.content, img: t.imgs[0] || '', imgs: t.imgs,
            effect: t.effect, tags: t.tags, type: t.type, time: fmt(t.time), visits: t.visits,
            posts: db.comments.filter((c) => c.topic_id === t.id).length,
            official: t.official, hot: t.hot, expertIdentity: u ? u.expertIdentity : '',
            author: db.author(u, viewer), chat: chat ? { id: chat.id, title: chat.title } : null
        };
    };

    db.commentOut = (c, viewer, replies) => {
        const t = db.topic(c.topic_id);
        const out = {
            id: c.id, topic_id: c.topic_id, title: t ? t.title : '', content: c.content,
            time: fmt(c.time), img: c.img ? [c.img] : [], thumbnail: c.img ? [c.img + '-thumb'] : [],
            imgInfo: c.imgInfo, cosmetic: c.cosmetic_id ? db.cosmeticOut(db.cosmetic(c.cosmetic_id)) : null,
            author: db.author(db.user(c.uid), viewer),
            reply_to: c.reply_to ? db.author(db.user(c.reply_to), viewer) : null, rpid: c.rpid,
            praise: c.praisers.length, praised: !!viewer && c.praisers.indexOf(viewer.uid) >= 0,
            isFans: !!viewer && db.follows_(viewer.uid, c.uid), activeType: '', activeLink: ''
        };
        // With replies: the first three replies of this comment, and next when there are more.
        const all = replies ? db.comments.filter((r) => r.pid === c.id).sort((a, b) => a.time - b.time) : [];
        out.comments = all.slice(0, 3).map((r) => db.commentOut(r, viewer, false));
        out.next = all.length > 3;
        return out;
    };

    db.page = (list, q) => {
        const page = Math.max(1, parseInt(q.p.page, 10) || 1);
        const items = list.slice((page - 1) * PAGE_SIZE, page * PAGE_SIZE);
        return { page: page, items: items, next: list.length > page * PAGE_SIZE, total: list.length };
    };
    return db;
}

module.exports = { create, fail, ApiError, fmt, day, hashPassword, PAGE_SIZE };
