/*
 * Brute-force byte searches and a range copy over plain arrays: indexOf and lastIndexOf slide a
 * pattern-sized window over the first vaildLength bytes of b and return the first or last full
 * match, and copyOfRange returns a new array for a half-open range.
 */
package com.nornenix.wifi160.music.id3;

/**
 * 字节数组的特殊处理！
 * 
 *
 */
   public final class ByteArrays {	
	   /**
	    *  字节模板在字节数组中的开始位置
	    * @param pattern 要查找的字节模板
	    * @param b 被查找的字节数组
	    * @param vaildLength 查找范围的长度
	    * @return 开始位置，找不到时为-1
	    */
	   public static   int indexOf(final byte[] pattern,final byte[] b,int vaildLength){
		if(vaildLength>b.length){
			try {
				throw new Exception("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Each window is copied into bs and then compared with pattern; vaildLength must not
		// exceed b.length, or the copy reads past the array.
		byte[] bs=new byte[pattern.length];
		// Example: pattern {1,2}, b {0,1,2,1,2} and vaildLength 5 try i from 0 to 3 and return 1.
		for (int i = 0; i < vaildLength - bs.length+1; i++) {

			for (int j = 0; j < bs.length; j++) {
				bs[j]=b[i+j];
			}
			for (int j = 0; j < bs.length; j++) {
				if(bs[j] == pattern[j]){				
				}else{
					break;
				}
				// A match counts only once the last pattern byte has also matched.
				if(j==(bs.length-1)){
					return i;
				}
				
			}
		}
		return -1;
		 
	   } 
	   
	   /**
	    * @param max  复制范围的起始位置（包含）
	    * @param min  复制范围的结束位置（不包含）
	    * @param b 	 要复制的字节数组	   
	    * @return 复制出的字节数组
	    */
	   public static byte[] copyOfRange(final int max,final int min,final  byte[] b) {
		   if(min<=max||max<0||min>b.length){
				try {
					throw new Exception("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		   // Here max is the inclusive start and min the exclusive end, so (2,5,b) returns b[2],
		   // b[3] and b[4], and equal values give an empty array.
		   if(max<0||min<max||min>b.length){
			   throw new IndexOutOfBoundsException("range ["+max+", "+min+") of "+b.length);
		   }
		   byte[] newByte=new byte[min-max];
		   for (int i = 0; i < min-max; i++) {
			newByte[i]=b[max+i];
		}
		return newByte;
		
	   } 	   	   
	   /**
	    * 字节模板最后一次在字节数组中的开始位置
	    * @param pattern 要查找的字节模板
	    * @param b 被查找的字节数组
	    * @param vaildLength 查找范围的长度
	    * @return 开始位置，找不到时为-1
	    */
	   public static   int lastIndexOf(final byte[] pattern,final byte[] b,int vaildLength){
		if(vaildLength>b.length){
			try {
				throw new Exception("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int j;
		int i;
		byte[] bs=new byte[pattern.length];
		// Starts at the last window that fits in vaildLength and walks down, so the indexOf
		// example returns 3.
		for ( i = vaildLength-bs.length; i >=0; i--) {

			for (int q = 0; q < bs.length; q++) {
				bs[q]=b[i+q];
			}
			for (j = 0; j < bs.length; j++) {
				if(bs[j] == pattern[j]){				
				}else{
					break;
				}
				if(j==(bs.length-1)){
					return i;
				}
				
			}
		}
		return -1;
		 
	   } 
   }
