// The page's half of the native bridge (JSBridgeEngine). The page calls
// LSJavascriptBridge.callHandler(name, data, callback) and registers its own handlers with
// registerHandler(name, fn). Messages wait in a queue; native is told by loading
// "lsandroidapp://__QUEUE_MESSAGE__/" and fetches them with _fetchQueue(), whose answer comes back
// as "lsandroidapp://return/_fetchQueue/<JSON>". Native calls _handleMessageFromNative(json).
(function () {
    if (window.LSJavascriptBridge) {
        return;
    }
    var queue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    function send(message, callback) {
        if (callback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        queue.push(message);
        frame.src = 'lsandroidapp://__QUEUE_MESSAGE__/';
    }
    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }
    function callHandler(handlerName, data, callback) {
        send({handlerName: handlerName, data: data}, callback);
    }
    function _fetchQueue() {
        var messages = JSON.stringify(queue);
        queue = [];
        frame.src = 'lsandroidapp://return/_fetchQueue/' + encodeURIComponent(messages);
    }
    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
                delete callbacks[message.responseId];
            }
            return;
        }
        var responseCallback = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            responseCallback = function (responseData) {
                send({responseId: callbackId, responseData: responseData});
            };
        }
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data, responseCallback);
        }
    }
    window.LSJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('LSJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
