// Part of the stand-in backend (see server.js).
// Cosmetics: keyword search, typed lists with filters, liked ("want to buy") lists, the filter
// hall, detail with score distribution and reviews, like/unlike, posting a review.
'use strict';
const { fail } = require('./store');

module.exports = function (route, db) {
    const cfg = db.config;
    const brandName = (c) => (db.brands.find((b) => b.id === c.brand_id) || {}).name || '';
    const cosmeticOf = (q) => {
        q.need('id');
        return db.cosmetic(q.p.id) || fail('化妆品不存在');
    };
    const listA = (q, list) => {
        const pg = db.page(list, q);
        return { next: pg.next ? '1' : '0', data: pg.items.map(db.cosmeticOut) };
    };

    // q keyword; type, cid, effect, brand_id, price_min, price_max; sort "asc"/"desc" by price,
    // otherwise by score.
    const search = (q) => {
        const p = q.p;
        const min = p.price_min !== undefined && p.price_min !== '' ? Number(p.price_min) : -Infinity;
        const max = p.price_max !== undefined && p.price_max !== '' ? Number(p.price_max) : Infinity;
        const list = db.cosmetics.filter((c) => (!p.q || (c.name + ' ' + brandName(c) + ' ' + c.effect).indexOf(p.q) >= 0)
            && (!p.type || c.type === p.type) && (!p.cid || c.catalog_id === p.cid)
            && (!p.effect || c.effect.split(',').indexOf(p.effect) >= 0) && (!p.brand_id || c.brand_id === p.brand_id)
            && c.price >= min && c.price <= max);
        const sort = p.sort === 'asc' ? (a, b) => a.price - b.price : p.sort === 'desc' ? (a, b) => b.price - a.price
            : (a, b) => db.cosmeticScore(b) - db.cosmeticScore(a);
        return listA(q, list.sort((a, b) => sort(a, b) || a.id - b.id));
    };
    route('cosmetic/search', search);
    route('cosmetic/pull', search);

    // uid is the user whose liked list it is.
    route('user/wtb', (q) => {
        const u = q.login();
        return listA(q, db.wtb.filter((w) => w.uid === u.uid).sort((a, b) => b.time - a.time)
            .map((w) => db.cosmetic(w.id)).filter(Boolean));
    });

    route('cosmetic/hall', (q) => {
        q.need('type');
        const ofType = db.cosmetics.filter((c) => c.type === q.p.type);
        const effects = [];
        ofType.forEach((c) => c.effect.split(',').forEach((e) => { if (e && effects.indexOf(e) < 0) effects.push(e); }));
        return {
            catalogs: db.catalogs.filter((c) => c.type === q.p.type).map((c) => ({ id: c.id, name: c.name })),
            effects: effects,
            brands: db.brands.filter((b) => ofType.some((c) => c.brand_id === b.id)).map((b) => ({ id: b.id, name: b.name })),
            prices: cfg.prices
        };
    });

    // Percentages of reviews per label, in the order of the given labels.
    const shares = (values, labels) => labels.map((l) => values.length
        ? Math.round(100 * values.filter((v) => v === l).length / values.length) : 0);

    route('cosmetic/detail', (q) => {
        const c = cosmeticOf(q);
        const reviews = db.reviews.filter((r) => String(r.cosmetic_id) === String(c.id)).sort((a, b) => b.time - a.time);
        const authors = reviews.map((r) => db.user(r.uid) || {});
        const pg = db.page(reviews, q);
        return {
            id: Number(c.id), name: c.name, image: c.image || c.icon, intro: c.intro, price: String(c.price),
            posts: reviews.length, score: db.cosmeticScore(c), link: c.link || '',
            wtb: !!q.me && db.wtb.some((w) => w.uid === q.me.uid && String(w.id) === String(c.id)),
            dianping: {
                age: shares(authors.map((u) => u.age), cfg.ageLabels),
                skin: shares(authors.map((u) => u.skin), cfg.skinLabels),
                judge: shares(reviews.map((r) => r.judge), cfg.judgeLabels),
                score: shares(reviews.map((r) => r.score), [1, 2, 3, 4, 5])
            },
            comments: { pageIndex: pg.page, total: reviews.length, next: pg.next, comments: pg.items.map((r) => ({
                author: db.author(db.user(r.uid), q.me), content: r.content, img: r.img, score: r.score })) }
        };
    });

    const like = (on) => (q) => {
        const me = q.login();
        const c = cosmeticOf(q);
        const i = db.wtb.findIndex((w) => w.uid === me.uid && String(w.id) === String(c.id));
        if (on === (i >= 0)) fail(on ? '已经喜欢了' : '还没有喜欢');
        if (on) db.wtb.push({ uid: me.uid, id: c.id, time: Date.now() }); else db.wtb.splice(i, 1);
        return { msg: on ? '已加入喜欢' : '已取消喜欢' };
    };
    route('cosmetic/like', like(true));
    route('cosmetic/unlike', like(false));

    // One review per user and product: posting again replaces it.
    route('cosmetic/comment', (q) => {
        const me = q.login();
        const c = cosmeticOf(q);
        q.need('score', 'content');
        const score = parseInt(q.p.score, 10);
        if (!(score >= 1 && score <= 5)) fail('请给出1到5星的评分');
        if (q.p.judge && cfg.judgeLabels.indexOf(q.p.judge) < 0) fail('评价标签不正确');
        const r = db.reviews.find((x) => x.uid === me.uid && String(x.cosmetic_id) === String(c.id));
        const review = Object.assign(r || { id: db.nextId(), uid: me.uid, cosmetic_id: c.id, img: '' },
            { score: score, judge: q.p.judge || '', content: q.p.content, time: Date.now() });
        if (q.files.img) review.img = db.imageUrl(db.saveFile(q.files.img[0], 'review'));
        if (!r) db.reviews.push(review);
        db.reward(me, 'reply');
        return { msg: '点评成功' };
    });
};
