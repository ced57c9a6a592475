// Part of the stand-in backend (see server.js).
// Home tab, campaigns (test card, lottery, red packages, prizes) and the skin test (results,
// history, scores with ranks and related topics, XiaoP suggestions, the auto-skin upload).
'use strict';
const { fail, fmt, PAGE_SIZE } = require('./store');

module.exports = function (route, db) {
    const cfg = db.config;
    const PHONE = /^1\d{10}$/;
    const byTime = (a, b) => b.time - a.time;
    const history = (uid) => db.skinHistory.filter((h) => h.uid === uid).sort(byTime);
    const mean = (xs) => xs.reduce((s, x) => s + x, 0) / (xs.length || 1);
    // Share of the other values that lie below v (0..1).
    const rankOf = (v, values) => values.length ? values.filter((x) => x < v).length / values.length : 1;
    // A test dimension by its suit key (meibai...) or its name (美白...); -1 when neither.
    const dimension = (name) => cfg.skinKeys.indexOf(name) >= 0 ? cfg.skinKeys.indexOf(name)
        : cfg.skinNames.findIndex((n) => name && (name.indexOf(n) >= 0 || n.indexOf(name) >= 0));
    const number = (q, name) => {
        q.need(name);
        const v = parseFloat(q.p[name]);
        if (isNaN(v)) fail('参数' + name + '不是数字');
        return v;
    };
    const board = () => db.topics.filter((t) => !t.chat_id).sort(byTime);
    const cardsLeft = (me) => me && !db.cards.some((c) => c.uid === me.uid) ? Math.max(0, cfg.cards - db.cards.length) : 0;

    route('index/home', (q) => {
        const me = q.me;
        const skinScore = {};
        let rank = 0;
        if (me) {
            const mine = history(me.uid).slice(0, 2).reverse();
            cfg.skinNames.forEach((n, i) => { skinScore[n] = mine.map((h) => h.score[i]); });
            if (mine.length) {
                const others = db.users.filter((u) => u !== me).map((u) => db.latestScores(u.uid)).filter((s) => s.length);
                rank = rankOf(mean(mine[mine.length - 1].score), others.map(mean));
            }
        }
        const pg = db.page(board(), { p: { page: 1 } });
        const level = me ? db.level(me.exp).level : 0;
        return { data: { rank: rank, cardAvailable: cardsLeft(me) ? 1 : 0, cardTimeLimit: cfg.cardDays, active: cfg.active,
            canChatCreate: level >= cfg.chatCreateLevel, canSchoolCreate: level >= cfg.schoolCreateLevel, skinScore: skinScore,
            topics: { pageIndex: 1, next: pg.next, topics: pg.items.map((t) => db.topicOut(t, me)) } } };
    });

    route('index/topics', (q) => {
        const pg = db.page(board(), q);
        return { data: { pageIndex: pg.page, next: pg.next, topics: pg.items.map((t) => db.topicOut(t, q.me)) } };
    });

    route('card/apply', (q) => {
        const me = q.login();
        q.need('name', 'phone', 'address');
        if (!PHONE.test(q.p.phone)) fail('手机号格式不正确');
        if (db.cards.some((c) => c.uid === me.uid)) fail('你已经申请过测肤卡');
        if (!cardsLeft(me)) fail('测肤卡已经领完了');
        db.cards.push({ uid: me.uid, name: q.p.name, phone: q.p.phone, address: q.p.address, time: Date.now() });
        return { msg: '申请成功，测肤卡将寄到' + q.p.address };
    });

    route('topic/vote', (q) => {
        const me = q.login();
        q.need('topic_id', 'option');
        const t = db.topic(q.p.topic_id) || fail('话题不存在');
        t.votes = t.votes || {};
        if (t.votes[me.uid]) fail('你已经投过票了');
        t.votes[me.uid] = q.p.option;
        return { msg: '投票成功' };
    });

    // Lottery: by lottery_id, or by the slot-machine topic (activeType "qrenjie") given as topic_id.
    route('activity/lottery', (q) => {
        const me = q.login();
        let key = q.p.lottery_id;
        if (!key) {
            q.need('topic_id');
            const t = db.topic(q.p.topic_id) || fail('话题不存在');
            if (t.activeType !== 'qrenjie') fail('该话题没有抽奖活动');
            key = 'topic:' + t.id;
        }
        const lottery = cfg.lotteries[key] || cfg.lotteries.default;
        if (!cfg.lotteries[key] && !/^topic:/.test(key)) fail('抽奖活动不存在');
        const today = fmt(Date.now()).slice(0, 10);
        const draws = db.prizes.filter((p) => p.uid === me.uid && p.lottery === key && p.day === today);
        if (draws.length >= lottery.drawsPerDay) fail('今天的抽奖次数已经用完了');
        if (db.prizes.some((p) => p.uid === me.uid && p.status === 'pending')) fail('请先领取或放弃上次抽中的奖品');
        let r = Math.random(), prize = 0;
        lottery.prizes.forEach((p, i) => {
            const left = p.stock - db.prizes.filter((x) => x.lottery === key && x.prize === i + 1 && x.status !== 'given_up').length;
            if (!prize && left > 0 && r < p.chance) prize = i + 1;
            r -= p.chance;
        });
        const record = { id: db.nextId(), uid: me.uid, lottery: key, day: today, prize: prize, status: prize ? 'pending' : 'none' };
        db.prizes.push(record);
        if (!prize) return { msg: '很遗憾，没有中奖', data: { prize: '0' } };
        record.name = lottery.prizes[prize - 1].name;
        return { ret: 402, msg: '恭喜你抽中' + record.name, data: { prize: String(prize) } };
    });

    const pendingPrize = (me) => db.prizes.filter((p) => p.uid === me.uid && p.status === 'pending').pop();

    route('activity/give_up', (q) => {
        const p = pendingPrize(q.login()) || fail('没有待领取的奖品');
        p.status = 'given_up';
        return { msg: '已放弃奖品' };
    });

    route('activity/receiver', (q) => {
        const me = q.login();
        q.need('name', 'address', 'phone');
        if (!PHONE.test(q.p.phone)) fail('手机号格式不正确');
        const p = pendingPrize(me);
        // without a pending prize these are the receiver's details that activity/red_package asks for
        if (!p) Object.assign(me, { name: q.p.name, address: q.p.address, phone: q.p.phone });
        else Object.assign(p, { status: 'claimed', name: q.p.name, address: q.p.address, phone: q.p.phone });
        return { msg: '提交成功，奖品将寄到' + q.p.address };
    });

    // Bags caught in one round add up; past the threshold the prize needs a profile address.
    route('activity/red_package', (q) => {
        const me = q.login();
        const count = number(q, 'count');
        if (count < 0 || count > cfg.redPackage.maxPerRound || count % 1) fail('红包数量不正确');
        const total = (db.redPackages[me.uid] || 0) + count;
        db.redPackages[me.uid] = total;
        const infoRequired = total >= cfg.redPackage.threshold && !(me.address && me.phone);
        return { msg: '本局抢到' + count + '个福袋', data: { total: String(total), infoRequired: infoRequired } };
    });

    // Claim of the prize that saving test results may bring (ret 402 of skin/save).
    route('activity/claim', (q) => {
        const me = q.login();
        q.need('phone');
        if (!PHONE.test(q.p.phone)) fail('手机号格式不正确');
        const p = db.prizes.find((x) => x.uid === me.uid && x.lottery === 'campaign' && x.status === 'pending') || fail('没有可领取的奖品');
        Object.assign(p, { status: 'claimed', phone: q.p.phone });
        db.notify(me.uid, cfg.systemUid, '你领取的' + cfg.campaign.prize + '已登记，手机号' + q.p.phone);
        return { ret: 301, msg: '领取成功，详情请查看消息' };
    });

    route('app/config', () => ({ data: { cardDays: cfg.cardDays, active: cfg.active,
        campaign: cfg.campaign.prize, campaignLeft: cfg.campaign.stock - db.prizes.filter((p) => p.lottery === 'campaign' && p.status !== 'given_up').length } }));

    route('skin/history', (q) => {
        const me = q.login();
        return { data: history(me.uid).map((h) => ({ id: h.id, part: h.part, time: fmt(h.time), score: h.score,
            rank: h.rank, photoThumb: h.photoThumb, photoThumbX: h.photoThumbX })) };
    });

    route('skin/delete', (q) => {
        const me = q.login();
        q.need('id');
        const i = db.skinHistory.findIndex((h) => h.id === q.p.id && h.uid === me.uid);
        if (i < 0) fail('记录不存在');
        db.skinHistory.splice(i, 1);
        return { msg: '删除成功' };
    });

    // results: JSON array of {id, name, score, scores[5], tags, note}; photo parts file_<id>.
    route('skin/save', (q) => {
        const me = q.login();
        q.need('results');
        let results;
        try { results = JSON.parse(q.p.results); } catch (e) { fail('测试结果格式不正确'); }
        if (!Array.isArray(results) || !results.length) fail('没有测试结果');
        for (const r of results) {
            if (!Array.isArray(r.scores) || r.scores.length !== 5 || r.scores.some((s) => typeof s !== 'number')) fail('测试结果格式不正确');
        }
        for (const r of results) {
            const all = cfg.skinNames.map((n, i) => db.skinHistory.map((h) => h.score[i]));
            const file = q.files['file_' + r.id];
            const photo = file ? db.imageUrl(db.saveFile(file[0], 'skin')) : '';
            const auto = db.autoSkins.filter((a) => a.uid === me.uid && String(a.scores) === String(r.scores)).pop();
            db.skinHistory.push({ id: db.nextId(), uid: me.uid, part: r.id || '', time: Date.now(), score: r.scores,
                rank: r.scores.map((s, i) => rankOf(s, all[i])), tags: r.tags || [], note: r.note || '',
                photoThumb: photo || (auto ? auto.origin : ''), photoThumbX: auto ? auto.files.map((f) => f || auto.origin) : r.scores.map(() => photo) });
        }
        db.reward(me, 'test');
        const given = db.prizes.filter((p) => p.lottery === 'campaign' && p.status !== 'given_up').length;
        if (given < cfg.campaign.stock && !db.prizes.some((p) => p.uid === me.uid && p.lottery === 'campaign')) {
            db.prizes.push({ id: db.nextId(), uid: me.uid, lottery: 'campaign', prize: 1, name: cfg.campaign.prize, status: 'pending' });
            return { ret: 402, msg: '保存成功，恭喜获得' + cfg.campaign.prize + '，请填写手机号领取' };
        }
        return { msg: '保存成功' };
    });

    // RestService.saveAutoSkin: part, scores (JSON array of five), device_id; files origin,
    // before, file_0..file_4.
    route('skin/auto_save', (q) => {
        q.need('part', 'scores');
        let scores;
        try { scores = JSON.parse(q.p.scores); } catch (e) { fail('分数格式不正确'); }
        if (!Array.isArray(scores) || scores.length !== 5) fail('分数格式不正确');
        const url = (name) => q.files[name] ? db.imageUrl(db.saveFile(q.files[name][0], 'auto')) : '';
        if (!q.files.origin) fail('缺少原图');
        db.autoSkins.push({ uid: q.me ? q.me.uid : '', device: q.p.device_id || '', part: q.p.part, scores: scores,
            origin: url('origin'), before: url('before'), files: [0, 1, 2, 3, 4].map((i) => url('file_' + i)), time: Date.now() });
        return { msg: '上传成功' };
    });

    // Topics about one test dimension; the hottest topics when none mention it.
    const suitTopics = (name) => {
        const i = dimension(name);
        const words = i >= 0 ? [cfg.skinNames[i], cfg.skinEffects[i]] : [name];
        const hit = db.topics.filter((t) => words.some((w) => w && [t.title, t.content, t.effect, t.tags].join(' ').indexOf(w) >= 0));
        return (hit.length ? hit : db.topics.slice()).sort((a, b) => b.visits - a.visits);
    };
    const testTopics = (q, withRank) => {
        q.need('name');
        const score = number(q, 'score');
        const list = suitTopics(q.p.name);
        const pg = db.page(list, q);
        const data = { couponAvailable: cardsLeft(q.me) ? 1 : 0, pageIndex: pg.page, pageSize: PAGE_SIZE,
            total: list.length, next: pg.next, topics: pg.items.map((t) => db.topicOut(t, q.me)) };
        if (withRank) {
            const i = dimension(q.p.name);
            const values = db.skinHistory.map((h) => (i >= 0 ? [h.score[i]] : h.score)).reduce((a, b) => a.concat(b), []);
            data.rank = rankOf(score, values);
            const band = score >= 8 ? 0 : score >= 6 ? 1 : 2;
            data.suggest = (i >= 0 ? cfg.skinNames[i] : q.p.name) + cfg.suggestBands[band];
        }
        return { data: data };
    };
    route('skin/score', (q) => testTopics(q, true));
    route('skin/topics', (q) => testTopics(q, false));

    route('expert/xiaop_suggest', (q) => {
        const keys = ['meibai', 'shuifen', 'fuse', 'maokong', 'seban'];
        const scores = keys.map((k) => number(q, k));
        const low = scores.indexOf(Math.min.apply(null, scores));
        const tip = cfg.xiaop[low];
        const cosmetics = db.cosmetics.filter((c) => c.effect.indexOf(cfg.skinEffects[low]) >= 0)
            .sort((a, b) => db.cosmeticScore(b) - db.cosmeticScore(a)).slice(0, 5);
        return { data: { title: tip.title, content: tip.content.replace('{score}', scores[low]),
            cosmetics: cosmetics.map(db.cosmeticOut) } };
    });
};
