/* Stand-in for the app's backend, which can't be had: page-side helpers for the app's JavaScript
   bridge (contracts.md): the app injects window.WJBridge and fires "WJBridgeReady" on every page. */
function wjReady(go) {
    if (window.WJBridge) {
        go();
    } else {
        document.addEventListener('WJBridgeReady', go, false);
    }
}

function wjLog(text) {
    var out = document.getElementById('out');
    if (out) {
        out.textContent = text + '\n' + out.textContent;
    }
}

/* data: a string, or an object that is sent as its JSON text */
function wjCall(name, data, onReply) {
    var text = typeof data === 'string' ? data : JSON.stringify(data);
    wjLog('-> ' + name + ' ' + text);
    wjReady(function () {
        WJBridge.callHandler(name, text, function (reply) {
            wjLog('<- ' + name + ' ' + reply);
            if (onReply) {
                onReply(reply);
            }
        });
    });
}

/* translateData: a backend call made by the app (its params, token and signing) */
function wjApi(apiUrl, data, options, onData) {
    options = options || {};
    wjCall('translateData', {
        apiUrl: apiUrl, data: data,
        encrypt: !!options.encrypt, needToken: !!options.needToken
    }, function (reply) {
        var r = JSON.parse(reply);
        if (onData && r.code === 0) {
            onData(r.data);
        }
    });
}

wjReady(function () {
    var state = document.getElementById('state');
    if (state) {
        state.textContent = '已连接 App';
    }
});
