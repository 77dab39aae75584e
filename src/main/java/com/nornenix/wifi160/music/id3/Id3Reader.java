/*
 * Pulls tag fields out of a raw byte array: parse checks the first 512 bytes for each frame ID,
 * cuts out the frame's value with readFrame, decodes it with encoding and stores it in info, where
 * the getters read it. Any exception inside parse is printed and turned into a false return.
 */
package com.nornenix.wifi160.music.id3;

public final class Id3Reader {
	/**
	 * 解析文本帧所用的字符编码
	 */
	public String encoding="utf-8";
	private byte[] data;
	private Id3Info info;


	public Id3Reader(byte[] data) {
		super();
		this.data = data;
		// Fields start as empty strings, so the getters return those when parse has not run or a
		// frame is absent.
		this.info = new Id3Info(
				"",
				"",
				"", "");
	}

	/**
	 * 读取标志位为flag的帧（len符后的) 
	 * @param b  帧字节序列
	 * @param flag 帧的标志位，如TALB
	 * @return 帧的内容
	 */
	private static  byte[] readFrame(byte[] b,String flag) {
		int titleStart;
		int titleEnd;
		//   找到标志位后len的区间是包括长度和值部分
		titleStart=ByteArrays.indexOf((flag).getBytes(),b, b.length);
		
		
		
		//长度部分
		titleEnd=((b[titleStart+4]&0xff)<<8)+(b[titleStart+5]&0xff);
		titleEnd=(titleEnd<<8)+(b[titleStart+6]&0xff);
		titleEnd=(titleEnd<<8)+(b[titleStart+7]&0xff);
		//值的部分（去掉编码字节）
		titleEnd=titleEnd-1;
		
		//实际的title
		titleStart=ByteArrays.indexOf(flag.getBytes(),b, b.length)+11;
		return  ByteArrays.copyOfRange(titleStart, titleEnd+titleStart, b);
		
		
	}

	public final void setInfo(Id3Info info) {
		this.info = info;
	}
    //读取ID3信息
	public final boolean parse() {
		try {
			if(ByteArrays.indexOf("".getBytes(), data, 512)==-1) throw new Exception("");
			//判断是否有专辑图片存在，通过apic为标志
			if(ByteArrays.indexOf("APIC".getBytes(), data, 512)!=-1){
			int apicEnd = ByteArrays.indexOf(new byte[] {-1,-5}, data, data.length);
			int ffd9End=ByteArrays.lastIndexOf(new byte[] {}, data, apicEnd);
			//读取图片
			int jpgf=ByteArrays.indexOf(new byte[] {-1,-40}, data, data.length);
			
			// Copies the cover from the first FF D8 pair, the JPEG start marker, to an end offset
			// found by searching backwards from the first FF FB pair.
			byte[] jpg=ByteArrays.copyOfRange(jpgf, ffd9End+4-2, data);
			info.setCover(jpg);
			}
			
			 //2.读取标题
			  if(ByteArrays.indexOf("".getBytes(), data, 512)!=-1){
			  byte[] tilts = readFrame(data, "");
			  String title=new String(tilts, encoding);
			  info.setTitle(title);
			  System.out.println("info:" + info.getTitle());}
			  
			  //3.读取艺术家
			  if(ByteArrays.indexOf(("").getBytes(), data, 512)!=-1){
			  byte[] artists = readFrame(data, "");
			  String artist=new String(artists, encoding);
			  info.setArtist(artist);
			  System.out.println("info:" + info.getArtist());}

			//4.读取专辑
		    if(ByteArrays.indexOf(("TALB").getBytes(), data, 512)!=-1){
		    	String albums = new String(readFrame(data, "TALB"),encoding);
		    	info.setAlbum(albums);
		    	System.out.println("info:" +info.getAlbum());
		    }
		    
			//5.读取年份
		    if(ByteArrays.indexOf(("TYER").getBytes(), data, 512)!=-1){
		    	String innerTcon = new String(readFrame(data, "TYER"),encoding);
		    	info.setYear(innerTcon);
		    	System.out.println("info:" +info.getYear());
		    }
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public final String getTitle() {
		return info.getTitle();
	}

	public final String getArtist() {
		return info.getArtist();
	}

	public final String getAlbum() {
		return info.getAlbum();
	}

}
