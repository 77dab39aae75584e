/*
 * Collects bytes in a ByteBuffer that grows on demand, with helpers that write ints, longs and
 * shorts in fixed byte orders; size counts the bytes written, and toByteArray returns exactly that
 * many.
 */
package com.nornenix.wifi160.net;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteWriter implements Serializable {  
    private int capacity =4;              // 变量缓存区容量  
    private int size = 0;                  // 变量缓存区大小  
    public ByteBuffer buffer = null;  // 变量缓存区   
       
    public ByteWriter() {  
        buffer = ByteBuffer.allocate(capacity);  
        ((Buffer) buffer).clear();         // 清空缓存区  
    }  
      
    /**
     * When a write would overflow, grows capacity by exactly inLen, copies the old array into a
     * new buffer and moves the position back to size; for example, capacity 4 and size 4 followed
     * by writeLong give capacity 12 with position 4. It returns true in every case.
     */
    private boolean ensureCapacity(int inLen) {  
        boolean result = false;  
          
        if ((size + inLen) > capacity) {  
            byte[] arraybuffer = buffer.array();  
              
            capacity += inLen;  
            buffer = ByteBuffer.allocate(capacity);  
              
            buffer.put(arraybuffer);  
            ((Buffer) buffer).position(size);    
        }  
          
        result = true;  
          
        return result;  
    }  
      
    public final void writeByte(byte input) {  
        ensureCapacity(1);  
        buffer.put(input);  
        size++;  
    }  
      
    public final void writeBytes(byte[] input) {  
        ensureCapacity(input.length);  
        buffer.put(input);  
        size += input.length;  
    }  
      
    /**
     * Copies only the first size bytes and leaves out unused capacity.
     */
    public final byte[] toByteArray() {  
        byte[] arraybuffer = buffer.array();  
        byte[] output = new byte[size];  
          
        System.arraycopy(arraybuffer, 0, output, 0, size);  
        return output;  
    }  
  
    public final void writeInt(int input) {  
        ensureCapacity(4);  
        // ByteBuffer writes big-endian by default, so 0x01020304 is stored as 01 02 03 04.
        buffer.putInt(input);  
        size += 4;  
    }  
      
    public final void writeIntLittleEndian(int input) {  
        ensureCapacity(4);  
        // Low byte first: 0x01020304 is written as 04 03 02 01.
        buffer.put(new byte[]{
        		(byte)(input & 0xff),
        		(byte)((input>>8) & 0xff),
        		(byte)((input>>16) & 0xff),
        		(byte)((input>>24) & 0xff)  } );  
        size += 4;  
    }  
     
    public final void writeLong(Long input) {  
        ensureCapacity(8);  
        long value = input;
        // Also low byte first, so the eight bytes run from bits 0-7 up to bits 56-63; a null input
        // fails when it is unboxed.
        buffer.put(new byte[]{
        		(byte)(value & 0xff),
        		(byte)((value>>8) & 0xff),
        		(byte)((value>>16) & 0xff),
        		(byte)((value>>24) & 0xff),
        		(byte)((value>>32) & 0xff),
        		(byte)((value>>40) & 0xff),
        		(byte)((value>>48) & 0xff),
        		(byte)((value>>56) & 0xff)  } );  
        size += 8;  
    }  
      
    
  //短整型大端写入
    public final void writeShortBigEndian(Short input) {  
        ensureCapacity(2);  
        // High byte first, unlike writeShort below.
        buffer.put(new byte[]{
        		(byte)((input>>8) & 0xff),
        		(byte)(input & 0xff)  } );  
        size += 2;  
    }
    
    public final void writeShort(Short input) {  
        ensureCapacity(2);  
        short value = input;
        buffer.put(new byte[]{
        		(byte)(value & 0xff),
        		(byte)((value>>8) & 0xff)  } );  
        size += 2;  
    }
}
