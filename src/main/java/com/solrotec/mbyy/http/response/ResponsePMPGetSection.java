package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.bean.PmpSection;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Projects with their sections for a sign type. */
public class ResponsePMPGetSection extends Data {
	private final ArrayList<PmpProject> projects = new ArrayList<PmpProject>();

	public ResponsePMPGetSection(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			PmpProject project = new PmpProject();
			project.setProjectId(o.optString("id"));
			project.setProjectCode(o.optString("code"));
			project.setProjectName(o.optString("name"));
			project.setDescription(o.optString("description"));
			project.setEnabled(o.optInt("enabled", 1) == 1);
			ArrayList<PmpSection> sections = new ArrayList<PmpSection>();
			JSONArray items = o.optJSONArray("sections");
			for (int j = 0; items != null && j < items.length(); j++) {
				PmpSection section = new PmpSection();
				section.setTitle(items.optJSONObject(j).optString("title"));
				section.setContent(items.optJSONObject(j).optString("content"));
				sections.add(section);
			}
			project.setSections(sections);
			projects.add(project);
		}
	}

	public ArrayList<PmpProject> getProjects() {
		return projects;
	}
}
