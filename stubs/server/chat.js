// Stand-in chat socket (socket.io 1.7.4, the protocol socket.io-client 0.6.0 speaks): namespace
// /client, query uid; room_join acks (true, 0) or (true, -2) when muted, (false) for a non-member;
// event:emit {event:"message", scope:{type:"room", id}, data} goes to room:<id>:message for the
// whole room, sender included, and is kept for chat/history.
'use strict';

module.exports = function (io, db) {
    const nsp = io.of('/client');
    const joined = new Map(); // uid -> Set of room ids, re-joined after an automatic reconnect

    function broadcast(chatId, data) {
        const bean = Object.assign({ time: String(Math.floor(Date.now() / 1000)) }, data, { chat: String(chatId) });
        db.roomMessages.push({ chat: String(chatId), data: bean });
        nsp.to('room:' + chatId).emit('room:' + chatId + ':message', bean);
    }
    // System notices (joins, leaves) for the other areas.
    db.roomNotice = (chatId, text, uid) => broadcast(chatId, {
        type: 'message', content: text, time: String(Math.floor(Date.now() / 1000)),
        user: { id: String(uid || ''), nick: '', avatar: '' }
    });
    const muted = (member) => member.mutedUntil && member.mutedUntil > Date.now();

    nsp.on('connection', (socket) => {
        const uid = String(socket.handshake.query.uid || '');
        for (const id of joined.get(uid) || []) {
            const chat = db.chat(id);
            if (chat && db.member(chat, uid)) socket.join('room:' + id);
        }
        socket.on('room_join', (roomId, ack) => {
            const chat = db.chat(roomId);
            const member = chat && db.member(chat, uid);
            if (!member) return typeof ack === 'function' && ack(false);
            socket.join('room:' + chat.id);
            if (!joined.has(uid)) joined.set(uid, new Set());
            joined.get(uid).add(chat.id);
            if (typeof ack === 'function') ack(true, muted(member) ? -2 : 0);
        });
        socket.on('event:emit', (payload, ack) => {
            const reply = typeof ack === 'function' ? ack : () => {};
            let msg = payload;
            if (typeof msg === 'string') {
                try { msg = JSON.parse(msg); } catch (e) { return reply(false); }
            }
            if (!msg || msg.event !== 'message' || !msg.scope || msg.scope.type !== 'room' || !msg.data) return reply(false);
            const chat = db.chat(msg.scope.id);
            const member = chat && db.member(chat, uid);
            if (!member) return reply(false);
            if (muted(member)) return reply(false, -2);
            if (!msg.data.type) return reply(false);
            broadcast(chat.id, msg.data);
            reply(true);
        });
    });
};
