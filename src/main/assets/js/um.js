// UM page script runtime: $router.eval runs a page controller's method with the page context;
// $native calls a native runtime service ("UMService.callAction", ...) through adrinvoker.
var $controllers = {};
var $router = {
	eval: function (ctrl, method, ctx, controlId, params) {
		var c = $controllers[ctrl], m = method.replace(/\(.*\)$/, "");
		if (c && c[m]) return c[m].call(c, { ctx: ctx, controlId: controlId, params: params });
	},
	debug: function (ctrl, method, ctx, controlId, params, dbg) {
		return $router.eval(ctrl, method, ctx, controlId, params);
	}
};
function $native(name, params, sync) {
	var s = JSON.stringify(params || {});
	return sync ? adrinvoker.call2(name, s) : adrinvoker.call(name, s);
}
function $pageReady() {}
