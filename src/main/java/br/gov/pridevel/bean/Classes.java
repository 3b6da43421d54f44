package br.gov.pridevel.bean;

/**
 * The classes of one map layer. Layer holds one; nothing reads its contents yet.
 */
public class Classes {
	
}
