// Stand-in for the three outside services the app talks to, on one port of 127.0.0.1:
//  - the app's REST backend (POST /<module>/<action>, form-urlencoded or multipart; replies
//    {ret, msg, ...} in the shapes the app's http/api model classes read);
//  - the socket.io chat server (socket.io 1.7.4, namespace /client, query uid);
//  - the qiniu upload host (form upload at POST /) and the image hosts (GET /images/<key>,
//    /cdn/<key>, with the "-thumb"/"-origin" styles and origin/ thumbnails/ folders).
// Data lives in memory, seeded from seed.json. Start: node stubs/server/server.js (env PORT,
// default 8765). It prints one line "stand-in server listening on http://127.0.0.1:PORT".
'use strict';
const http = require('http');
const crypto = require('crypto');
const { create, ApiError, fail } = require('./store');

const PORT = parseInt(process.env.PORT || '8765', 10);
const BASE = 'http://127.0.0.1:' + PORT;
const db = create(BASE);

const routes = {};
const route = (path, handler) => { routes[path] = handler; };
for (const area of ['accounts', 'home', 'forum', 'cosmetics', 'schools']) {
    require('./' + area)(route, db);
}
route('upload/token', (q) => {
    q.login();
    return { data: { token: issueUploadToken() } };
});

// A qiniu-style upload token, accessKey:id:base64url(putPolicy): qiniu-android-sdk reads the
// policy's scope and deadline before it uploads. The upload host takes the tokens handed out here.
const uploadTokens = new Set();
function b64url(buf) { return Buffer.from(buf).toString('base64').replace(/\+/g, '-').replace(/\//g, '_'); }
function issueUploadToken() {
    const policy = b64url(JSON.stringify({ scope: 'images', deadline: Math.floor(Date.now() / 1000) + 3600 }));
    const token = 'standin:' + crypto.randomBytes(8).toString('hex') + ':' + policy;
    uploadTokens.add(token);
    return token;
}

function parseMultipart(body, contentType) {
    const m = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(contentType);
    const fields = {}, files = {};
    if (!m) return { fields, files };
    const delimiter = Buffer.from('--' + (m[1] || m[2]).trim());
    let pos = body.indexOf(delimiter);
    while (pos >= 0) {
        const start = pos + delimiter.length;
        if (body.slice(start, start + 2).toString() === '--') break;
        const next = body.indexOf(delimiter, start);
        if (next < 0) break;
        const part = body.slice(start + 2, next - 2);
        const headEnd = part.indexOf('\r\n\r\n');
        const head = part.slice(0, headEnd).toString('utf8');
        const data = part.slice(headEnd + 4);
        const name = /name="([^"]*)"/i.exec(head);
        const filename = /filename="([^"]*)"/i.exec(head);
        const type = /content-type:\s*([^\r\n]+)/i.exec(head);
        if (name && filename) {
            (files[name[1]] = files[name[1]] || []).push({ filename: filename[1], type: type ? type[1] : '', data: data });
        } else if (name) {
            fields[name[1]] = data.toString('utf8');
        }
        pos = next;
    }
    return { fields, files };
}

function send(res, status, type, body, headers) {
    res.writeHead(status, Object.assign({ 'Content-Type': type, 'Content-Length': Buffer.byteLength(body),
        'Cache-Control': 'no-cache, no-store, must-revalidate', 'Pragma': 'no-cache', 'Expires': '0' }, headers || {}));
    res.end(body);
}
function sendJson(res, obj, status, headers) {
    send(res, status || 200, 'application/json; charset=utf-8', JSON.stringify(obj), headers);
}

// Image host: /images/<key>, /cdn/<key>, also under origin/ or thumbnails/ and with -thumb/-origin.
function serveImage(res, pathname) {
    let key = decodeURIComponent(pathname.replace(/^\/(images|cdn)\//, ''));
    key = key.replace(/^(origin|thumbnails)\//, '').replace(/-(thumb|origin)$/, '');
    const file = db.files.get(key);
    if (!file) return send(res, 404, 'text/plain; charset=utf-8', 'not found');
    res.writeHead(200, { 'Content-Type': file.type, 'Content-Length': file.data.length, 'Cache-Control': 'no-cache' });
    res.end(file.data);
}

// Qiniu form upload, as qiniu-android-sdk 7.0.9's FormUploader posts it (fields token, key,
// crc32, file); replies like qiniu, with the X-Reqid header its ResponseInfo.isOK() needs.
function handleUpload(res, fields, files) {
    const reqId = crypto.randomBytes(8).toString('hex');
    if (!uploadTokens.has(fields.token)) return sendJson(res, { error: 'bad token' }, 401, { 'X-Reqid': reqId });
    const file = (files.file || [])[0];
    if (!file) return sendJson(res, { error: 'file is empty' }, 400, { 'X-Reqid': reqId });
    const key = fields.key || crypto.createHash('sha1').update(file.data).digest('hex');
    db.files.set(key, { type: file.type || 'application/octet-stream', data: file.data });
    const hash = b64url(crypto.createHash('sha1').update(file.data).digest());
    sendJson(res, { key: key, hash: hash }, 200, { 'X-Reqid': reqId });
}

function handleApi(res, path, params, files) {
    const handler = routes[path];
    if (!handler) return sendJson(res, { ret: 404, msg: 'no such request: ' + path }, 404);
    const me = params.uid ? db.user(params.uid) : null;
    const q = {
        p: params, files: files, me: me,
        login: () => me || fail('请先登录'),
        need: (...names) => names.forEach((n) => {
            if (params[n] === undefined || String(params[n]).trim() === '') fail('参数' + n + '不能为空');
        })
    };
    let out;
    try {
        out = Object.assign({ ret: 0, msg: 'ok' }, handler(q) || {});
    } catch (e) {
        if (!(e instanceof ApiError)) {
            console.error(e);
            return sendJson(res, { ret: 500, msg: String(e.message) }, 500);
        }
        out = { ret: e.ret, msg: e.message };
    }
    sendJson(res, out);
}

const server = http.createServer((req, res) => {
    const url = new URL(req.url, BASE);
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => {
        const body = Buffer.concat(chunks);
        const type = req.headers['content-type'] || '';
        const params = Object.fromEntries(url.searchParams);
        let files = {};
        if (/multipart\/form-data/i.test(type)) {
            const mp = parseMultipart(body, type);
            Object.assign(params, mp.fields);
            files = mp.files;
        } else if (body.length) {
            Object.assign(params, Object.fromEntries(new URLSearchParams(body.toString('utf8'))));
        }
        const path = url.pathname.replace(/^\/+|\/+$/g, '');
        if (req.method === 'GET' && /^\/(images|cdn)\//.test(url.pathname)) return serveImage(res, url.pathname);
        if (req.method === 'POST' && path === '') return handleUpload(res, params, files);
        handleApi(res, path, params, files);
    });
});

require('./chat')(require('socket.io')(server), db);

server.listen(PORT, '127.0.0.1', () => {
    console.log('stand-in server listening on ' + BASE);
});
