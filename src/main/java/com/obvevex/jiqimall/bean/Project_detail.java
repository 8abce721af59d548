/*
 * Holds one project record as ten String fields, each read and written through a plain getter and
 * setter pair that neither checks nor converts the value, and prints them all through toString.
 * Because the class is Serializable, every field here is part of the form that gets written out
 * when an instance is serialized.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

public class Project_detail implements Serializable{

  
	/**
	 * Every field, this one included, is a String, so no numeric range applies and each stays null
	 * until its setter is called.
	 */
	private String  id;
	
	private String project_title;  //名称
	private String project_sort;	 // 所属分类ID	
	/**
	 * The add time is kept as the raw String it was given; nothing here parses it or checks its
	 * format.
	 */
	private String project_addtime;
	private String project_area;     //所属地域ID
	/**
	 * These counters are Strings, so a caller that increments or compares them must parse them
	 * first, and must handle a null or non-numeric value itself.
	 */
	private String project_Browse_num;		//浏览次数	 
	private String project_Access_num;		//转载次数	 
	private String project_Introduction;  //项目介绍
	private String project_Contactperson; //联系人	 
	private String project_Contactperson_num; //联系人电话
	 
	 
	 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProject_title() {
		return project_title;
	}
	public void setProject_title(String project_title) {
		this.project_title = project_title;
	}
	public String getProject_sort() {
		return project_sort;
	}
	public void setProject_sort(String project_sort) {
		this.project_sort = project_sort;
	}
	public String getProject_addtime() {
		return project_addtime;
	}
	public void setProject_addtime(String project_addtime) {
		this.project_addtime = project_addtime;
	}
	public String getProject_area() {
		return project_area;
	}
	public void setProject_area(String project_area) {
		this.project_area = project_area;
	}
	public String getProject_Browse_num() {
		return project_Browse_num;
	}
	public void setProject_Browse_num(String project_Browse_num) {
		this.project_Browse_num = project_Browse_num;
	}
	 
	public String getProject_Access_num() {
		return project_Access_num;
	}
	public void setProject_Access_num(String project_Access_num) {
		this.project_Access_num = project_Access_num;
	}
	public String getProject_Introduction() {
		return project_Introduction;
	}
	public void setProject_Introduction(String project_Introduction) {
		this.project_Introduction = project_Introduction;
	}
	public String getProject_Contactperson() {
		return project_Contactperson;
	}
	public void setProject_Contactperson(String project_Contactperson) {
		this.project_Contactperson = project_Contactperson;
	}
	public String getProject_Contactperson_num() {
		return project_Contactperson_num;
	}
	public void setProject_Contactperson_num(String project_Contactperson_num) {
		this.project_Contactperson_num = project_Contactperson_num;
	}
	/**
	 * Concatenates all ten fields in declaration order, so a null field prints as the text null
	 * instead of failing; a newly added field must be added here as well.
	 */
	@Override
	public String toString() {
		return "Project_detail [id=" + id + ", project_title="
				+ project_title + ", project_sort=" + project_sort
				+ ", project_addtime=" + project_addtime
				+ ", project_area=" + project_area
				+ ", project_Browse_num=" + project_Browse_num
				+ ", project_Access_num=" + project_Access_num
				+ ", project_Introduction=" + project_Introduction
				+ ", project_Contactperson=" + project_Contactperson
				+ ", project_Contactperson_num="
				+ project_Contactperson_num + "]";
	}
	
	 
	
}
