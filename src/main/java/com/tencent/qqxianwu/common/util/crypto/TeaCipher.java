/*
 * Encrypts and decrypts byte arrays with a 16-round block cipher over 8-byte blocks and a 16-byte
 * key, chaining the blocks so each ciphertext block depends on the ones before it. encrypt builds
 * a padded plaintext: a header byte whose low three bits give a random fill length, that many
 * random bytes, two random salt bytes, the data and seven zero bytes. It feeds this plaintext 8
 * bytes at a time through flushBlock, which calls teaEncryptBlock. decrypt reverses the steps
 * through readNextBlock and teaDecryptBlock and checks the trailing zeros. Both paths keep their
 * progress in the shared instance fields, which each call resets, so calls on one instance must
 * not overlap.
 */
package com.tencent.qqxianwu.common.util.crypto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class TeaCipher
{
    /**
     * One SecureRandom shared by all instances supplies the header bits, the fill bytes and the
     * salt bytes.
     */
    private static Random random;
    /**
     * Stays true until the first block is flushed, so that block is chained with the zeroed
     * prevBlock rather than with earlier output.
     */
    private boolean firstBlock;
    private byte[] block;
    private byte[] key;
    private byte[] output;
    /**
     * When encrypting, this holds the previous block's chained value before encryption. When
     * decrypting, it holds the running decrypted state that readNextBlock updates.
     */
    private byte[] prevBlock;
    /**
     * Index inside the current 8-byte block; reaching 8 triggers flushBlock or readNextBlock.
     */
    private int blockPos;
    /**
     * Input bytes already decrypted; readNextBlock compares this with len to stop at the end of
     * the data.
     */
    private int consumed;
    /**
     * Write offset into output when encrypting; offset of the next ciphertext block in data when
     * decrypting.
     */
    private int outPos;
    /**
     * Offset of the previous ciphertext block, used as the chaining input.
     */
    private int prevPos;
    private int saltCount;

    static
    {
        random = new SecureRandom();
    }

    public TeaCipher(byte[] key)
    {
        super();
        // Only a 16-byte key is accepted because the block functions read it as four 4-byte words.
        // The array is stored as given, not copied.
        if ((key == null) || (key.length != 16))
        {
            throw new IllegalArgumentException("Key length must be 16!");
        }
        this.firstBlock = true;
        this.key = key;
    }

    public byte[] encrypt(byte[] data)
    {
        // A null array throws NullPointerException at data.length.
        return this.encryptInternal(data, 0, data.length);
    }

    public String encryptToString(byte[] data)
    {
        // The result is in ByteCodec.encode's text form, the same form that decryptString passes
        // through ByteCodec.decode.
        return ByteCodec.encode(this.encrypt(data));
    }

    private byte[] encryptInternal(byte[] data, int offset, int len)
    {
        byte i;
        this.block = new byte[8];
        this.prevBlock = new byte[8];
        this.blockPos = 1;
        this.saltCount = 0;
        this.prevPos = 0;
        this.outPos = 0;
        this.firstBlock = true;
        // Picks a fill length so that header, fill, 2 salt bytes, data and 7 zeros fill whole
        // blocks. For len 5, (5+10)%8 is 7, so the fill is 1 and the output is 16 bytes. For len 6
        // the remainder is 0, so the fill is 0 and the output is again 16 bytes.
        this.blockPos = (len + 10) % 8;
        if(this.blockPos != 0)
        {
            this.blockPos = 8 - this.blockPos;
        }
        this.output = new byte[(this.blockPos + len + 10)];
        // The upper five bits are random and the low three hold the fill length, which
        // decryptInternal reads back with & 7.
        this.block[0] = ((byte)(this.nextRandomInt() & 248 | this.blockPos));
        i = 1;
        while(i <= this.blockPos)
        {
            this.block[i] = ((byte)(this.nextRandomInt() & 255));
            ++i;
        }
        // blockPos now sits just past the header and fill, at position fill+1.
        ++this.blockPos;
        for(i = 0; i < 8; ++i)
        {
            this.prevBlock[i] = 0;
        }
        this.saltCount = 1;
        // Adds two random salt bytes; a block that fills along the way is flushed at once.
        while(this.saltCount <= 2)
        {
            if(this.blockPos < 8)
            {
                this.block[this.blockPos++] = ((byte)(this.nextRandomInt() & 255));
                ++this.saltCount;
            }
            if(this.blockPos == 8)
            {
                this.flushBlock();
            }
        }
        // Copies the data byte by byte and flushes each full block. With len 0 nothing is copied,
        // and the output holds only header, fill, salt and zeros.
        while(true)
        {
            if(len <= 0)
            {
                break;
            }
            if(this.blockPos < 8)
            {
                byte[] target = this.block;
                int pos = this.blockPos;
                this.blockPos = pos + 1;
                target[pos] = data[offset];
                --len;
                ++offset;
            }
            if(this.blockPos == 8)
            {
                this.flushBlock();
            }
        }
        this.saltCount = 1;
        // The seven zero bytes end the plaintext. Because the total is a multiple of 8, the last
        // zero completes the final block and flushes it.
        while(this.saltCount <= 7)
        {
            if(this.blockPos < 8)
            {
                this.block[this.blockPos++] = 0;
                ++this.saltCount;
            }
            if(this.blockPos == 8)
            {
                this.flushBlock();
            }
        }
        return this.output;
    }

    public byte[] decrypt(byte[] data)
    {
        return this.decryptInternal(data, 0, data.length);
    }

    public byte[] decryptString(String src)
    {
        return this.decrypt(ByteCodec.decode(src));
    }

    private byte[] decryptInternal(byte[] data, int offset, int len)
    {
        this.prevPos = 0;
        this.outPos = 0;
        // stands in for the previous cipher block while the first block is read
        byte[] temp = new byte[offset + 8];
        // Ciphertext must be whole blocks and at least two of them, the smallest size
        // encryptInternal produces; otherwise the result is null.
        if((len % 8 != 0) || (len < 16))
        {
            return null;
        }
        this.prevBlock = this.teaDecryptBlock(data, offset);
        if(this.prevBlock == null)
        {
            return null;
        }
        this.blockPos = this.prevBlock[0] & 7;
        // The data length is the total minus the fill and the 10 bytes of header, salt and zeros.
        // A 16-byte input with fill 1 yields 5 bytes.
        int remaining = len - this.blockPos - 10;
        if(remaining < 0)
        {
            return null;
        }

        for(int i = offset; i < temp.length; ++i)
        {
            temp[i] = 0;
        }

        this.output = new byte[remaining];
        this.prevPos = 0;
        // The first block is already decrypted, so reading continues at offset 8.
        this.outPos = 8;
        this.consumed = 8;
        // Moves past the header and fill; the loop below then skips the two salt bytes.
        ++this.blockPos;

        this.saltCount = 1;
        while(this.saltCount <= 2)
        {
            if(this.blockPos < 8)
            {
                ++this.blockPos;
                ++this.saltCount;
            }
            if(this.blockPos == 8)
            {
                if(!this.readNextBlock(data, offset, len))
                {
                    return null;
                }
                // From the second block on, the previous ciphertext block in data replaces the
                // zero-filled temp.
                temp = data;
            }
        }

        int pos = 0;

        while(remaining != 0)
        {
            if(this.blockPos < 8)
            {
                // Each plain byte is the decrypted state XOR the previous ciphertext byte at
                // prevPos. This undoes the chaining XOR done before encryption in flushBlock.
                this.output[pos] = ((byte)(temp[(this.prevPos + offset + this.blockPos)] ^ this.prevBlock[this.blockPos]));
                ++pos;
                --remaining;
                ++this.blockPos;
            }
            if(this.blockPos == 8)
            {
                // prevPos is set before readNextBlock advances outPos, so it points at the
                // ciphertext block just consumed.
                this.prevPos = (this.outPos - 8);
                if(!this.readNextBlock(data, offset, len))
                {
                    return null;
                }
                temp = data;
            }
        }

        this.saltCount = 1;
        while(this.saltCount < 8)
        {
            if(this.blockPos < 8)
            {
                // The seven padding bytes must decrypt to zero. Any other value, as from a wrong
                // key or damaged input, gives null.
                if ((temp[this.prevPos + offset + this.blockPos] ^ this.prevBlock[this.blockPos]) != 0)
                {
                    return null;
                }
                ++this.blockPos;
            }
            if(this.blockPos == 8)
            {
                this.prevPos = this.outPos;
                if(!this.readNextBlock(data, offset, len))
                {
                    return null;
                }
                temp = data;
            }
            ++this.saltCount;
        }
        return this.output;
    }

    private byte[] teaEncryptBlock(byte[] input)
    {
        try
        {
            // Block and key are read as big-endian 32-bit words held in longs. Every sum is masked
            // with 4294967295 so the longs act as unsigned 32-bit ints.
            long y = bytesToLong(input, 0, 4);
            long z = bytesToLong(input, 4, 4);
            long k0 = bytesToLong(this.key, 0, 4);
            long k1 = bytesToLong(this.key, 4, 4);
            long k2 = bytesToLong(this.key, 8, 4);
            long k3 = bytesToLong(this.key, 12, 4);
            int rounds = 16;
            long sum = 0;
            // Added to sum on each of the 16 rounds; teaDecryptBlock uses the same constant to
            // step back.
            long delta = (-1640531527L) & 4294967295L;
            while(true)
            {
                int next = rounds - 1;
                if(rounds<=0)
                {
                    break;
                }
                sum = ((sum + delta) & 4294967295L);
                // Because + binds tighter than ^, each half-round XORs (x<<4)+k, x+sum and
                // (x>>>5)+k' and adds the result to the other half.
                y = ((y + (((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1) & 4294967295L)) & 4294967295L);
                z = ((z + (((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3) & 4294967295L)) & 4294967295L);
                rounds = next;
            }

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8);
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            // writeInt emits big-endian bytes, matching the order in which bytesToLong read them.
            dataStream.writeInt(((int)y));
            dataStream.writeInt(((int)z));
            dataStream.close();
            input = byteStream.toByteArray();
            return input;
        }
        catch(IOException e)
        {
        }
        // Reached only if the stream throws IOException.
        return null;
    }

    private byte[] teaDecryptBlock(byte[] data, int offset)
    {
        byte[] result;
        try
        {
            int next;
            long y = bytesToLong(data, offset, 4);
            long z = bytesToLong(data, offset + 4, 4);
            long k0 = bytesToLong(this.key, 0, 4);
            long k1 = bytesToLong(this.key, 4, 4);
            long k2 = bytesToLong(this.key, 8, 4);
            long k3 = bytesToLong(this.key, 12, 4);
            int rounds = 16;
            // Starts from the sum that encryption ends with, sixteen additions of delta modulo
            // 2^32. The rounds then undo encryption in reverse, updating z before y and
            // subtracting delta afterwards.
            long sum = (-478700656L) & 4294967295L;
            long delta = (-1640531527L) & 4294967295L;
            while(true)
            {
                next = rounds - 1;
                if(rounds<=0)
                {
                    break;
                }
                z = ((z - (((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3) & 4294967295L)) & 4294967295L);
                y = ((y - (((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1) & 4294967295L)) & 4294967295L);
                sum = ((sum - delta) & 4294967295L);
                rounds = next;
            }

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8);
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            dataStream.writeInt(((int)y));
            dataStream.writeInt(((int)z));
            dataStream.close();
            result = byteStream.toByteArray();
            return result;
        }
        catch(IOException e)
        {
        }

        result = null;
        return result;
    }

    private byte[] teaDecryptBlockAtZero(byte[] data)
    {
        return this.teaDecryptBlock(data, 0);
    }

    private void flushBlock()
    {
        // Chains the block: the first block is XORed with the zeroed prevBlock, later blocks with
        // the previous ciphertext block at prevPos.
        for(this.blockPos = 0; this.blockPos < 8; ++this.blockPos)
        {
            if (this.firstBlock)
            {
                block[this.blockPos] ^= this.prevBlock[this.blockPos];
            }
            else
            {
                block[this.blockPos] ^= this.output[this.prevPos + this.blockPos];
            }
        }

        byte[] enBlock = this.teaEncryptBlock(this.block);
        System.arraycopy(enBlock, 0, this.output, this.outPos, 8);
        // XORs the encrypted bytes with the previous block's chained value. So ciphertext block i
        // is E(p_i ^ c_(i-1)) ^ (p_(i-1) ^ c_(i-2)), with zeros standing in before the first
        // block.
        for(this.blockPos = 0; this.blockPos < 8; ++this.blockPos)
        {
            this.output[this.outPos + this.blockPos] = ((byte)(this.prevBlock[this.blockPos] ^ this.output[this.outPos + this.blockPos]));
        }

        // Keeps this block's chained value for the next flush's output XOR.
        System.arraycopy(this.block, 0, this.prevBlock, 0, 8);
        this.prevPos = this.outPos;
        this.outPos += 8;
        // The loops used blockPos as their counter, so it is reset to start the next block.
        this.blockPos = 0;
        this.firstBlock = false;
    }

    private boolean readNextBlock(byte[] data, int offset, int len)
    {
        boolean result = true;
        for(this.blockPos = 0; this.blockPos < 8; ++this.blockPos)
        {
            // Once the input is used up, this returns true without decrypting, which lets the
            // final zero check end exactly at the last byte.
            if(this.consumed + this.blockPos >= len)
            {
                return result;
            }
            // XORs the next ciphertext block into the state before decrypting it, undoing the
            // output XOR in flushBlock.
            this.prevBlock[this.blockPos] = ((byte)(this.prevBlock[this.blockPos] ^ data[this.outPos + offset+ this.blockPos]));
        }
        this.prevBlock = this.teaDecryptBlockAtZero(this.prevBlock);
        if(this.prevBlock == null)
        {
            // This is false only when teaDecryptBlock hit an IOException.
            result = false;
        }
        else
        {
            this.consumed += 8;
            this.outPos += 8;
            this.blockPos = 0;
        }
        return result;
    }

    private int nextRandomInt()
    {
        return random.nextInt();
    }

    public static long bytesToLong(byte[] b, int off, int len)
    {
        long result = 0;
        if(len > 8)
        {
            len = off + 8;
        }
        else
        {
            len += off;
        }
        // Reads bytes big-endian; for 00 00 01 02 with len 4 the result is 258. For the four-byte
        // reads in this class the value stays below 2^32, so the final expression returns it
        // unchanged.
        while(off < len)
        {
            result = result << 8 | ((long)(b[off] & 255));
            ++off;
        }
        return result & 4294967295L | result >>> 32;
    }
}
