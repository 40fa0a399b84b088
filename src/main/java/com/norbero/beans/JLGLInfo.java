package com.norbero.beans;

/**
 * One of the user's resumes in the resume management list.
 */
public class JLGLInfo {
}
