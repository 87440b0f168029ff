// Controller script of the example page (ExamplePage).
$controllers["com.galnovex.uap.um.example.NoteController"] = {
	refresh: function (e) {
		$native("UMService.callAction", { viewid: "example.NoteController", action: "getNotes",
			contextmapping: "result" });
	}
};
