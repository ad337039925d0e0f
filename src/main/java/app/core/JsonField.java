/*
 * Holds one immutable string key/value pair and writes it into an org.json JSONObject; equality
 * and hashing are based on both fields. When the constructor receives a null value, it builds a
 * replacement string by running the static transform over a fixed four-byte array with a fixed
 * eight-byte key, then decodes the result as UTF-8. transform is self-contained: a loop switches
 * on an int state, and each case either ends the call, sets state directly and continues, or sets
 * next and nextMask, which are combined at the bottom of the loop. Almost every number it uses is
 * computed from the length of this class's fully qualified name.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link JsonWritable} which writes a field to a JSONObject.
**/
public final class JsonField implements JsonWritable{
	/**
	 * May be null; equals and hashCode handle a null key through Objects.equals and Objects.hash.
	 */
	public final String key;
	/**
	 * Never null once construction finishes, because a null argument is replaced before this field
	 * is assigned.
	 */
	public final String value;
	
	/**
	 * A null value is replaced by the output of transform, so callers never see a null value
	 * stored in this field.
	 */
	public JsonField(String key, String value){
		this.key = key;
		if(value == null){
			// Fresh arrays are built on every null-value construction, because transform
			// overwrites its data array in place and a shared array would be altered after the
			// first use.
			byte[] b = new byte[]{-60, -128, -94, 30};
			// The data array is changed in place; the key array is only read.
			transform(b, new byte[]{-42, 83, 107, 84, 2, -20, 9, -93});
			// intern returns the canonical instance, so whenever two constructions produce equal
			// strings, both fields refer to one String object.
			value = new String(b, StandardCharsets.UTF_8).intern();
		}
		this.value = value;
	}
	
	@Override
	public final void writeJson(JSONObject jo) throws JSONException{
		// value is never null here, so put always receives a String and not a null.
		jo.put(key, value);
	}
	
	@Override
	public final boolean equals(Object o){
		// The exact getClass comparison plus the final class keep equals symmetric; Objects.equals
		// lets two null keys compare as equal.
		return this == o || o != null && getClass() == o.getClass()
		       && Objects.equals(key, ((JsonField)o).key)
		       && Objects.equals(value, ((JsonField)o).value);
	}
	
	@Override
	public final int hashCode(){
		// Matches equals by hashing the same two fields; a null key contributes 0, so the result
		// is 31 * 31 + value.hashCode(), which is 961 + value.hashCode().
		return Objects.hash(key, value);
	}

	/**
	 * Transforms {@code data} in place using {@code key}.
	 */
	public static void transform(byte[] data, byte[] key){
		// JsonField.class.getName() is "app.core.JsonField", which is 18 characters long; every
		// derived number in this method depends on that length, so renaming the class or moving
		// its package changes the results.
		int notLength = ~JsonField.class.getName().length();
		int pos = (~((JsonField.class.getName().length() | 0x42fdd19 | notLength) - (notLength | JsonField.class.getName().length() & 0xfbd022e6))
				& 0x8a042208) + (JsonField.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
		int notLength2 = -1 - JsonField.class.getName().length();
		int blockEnd = (notLength2 | 0x954fecc5) - ((0x14decc5 | notLength2) ^ 0x9402a001)
				+ ((JsonField.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
		int left = ((~JsonField.class.getName().length() | 0xdda24923) & 0x10824042)
				+ (JsonField.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
		int right = ((~JsonField.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
				+ (JsonField.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
		int partial = (~JsonField.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
		int nameLength = JsonField.class.getName().length();
		int sum = 0x9b7d9791 ^ (0x1b101411 & nameLength ^ 0x80400590) + (nameLength & 0x410) + partial;
		int round = (~JsonField.class.getName().length() | 0xffefbfff) + 689325073
				+ (JsonField.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
		int partial2 = (~JsonField.class.getName().length() | 0x5776618) & 0xc02c8254;
		int nameLength2 = JsonField.class.getName().length();
		int state = partial2 + (0x905020 | (nameLength2 | 0xc088c064) - (nameLength2 ^ 0xc088c064)) ^ 0x58fd1772;
		// Stays null until the case at -1740520186 allocates it; the case at -2038999444 reads it,
		// so that case must not run before the allocation.
		short[] keyWords = null;
		// This loop ends only through the return in case 1314339506; no other case leaves the
		// method.
		while(true){
			int next;
			int nextMask;
			int sumA;
			int sumB;
			int sumC;
			int jump;
			int jumpMask;
			// Cases that end with continue assign state themselves and skip the XOR at the bottom
			// of the loop. Cases that end with break leave next and nextMask to be combined there.
			switch(state){
			// Guards a loop over whole blocks: while pos is below blockEnd, control jumps to the
			// block-loading path; otherwise it moves on.
			case -2143294076:{
				int x1 = ~JsonField.class.getName().length();
				if(pos < blockEnd){
					int x2 = JsonField.class.getName().length() & 0x10001102 | 0x11001200;
					int x3 = -((x1 | 0xa365f19a) - ((0xa365f098 | x1) ^ 0x20004192));
					jump = (~x3 & x2) * 2 - (x3 ^ x2);
					jumpMask = -1524017045;
					state = jumpMask ^ jump;
					continue;
				}
				next = ((x1 | 0xd3761f18) & 0x91010410)
						+ (JsonField.class.getName().length() & 0x40010002 | 0x42900022);
				nextMask = -375509041;
				break;
			}
			// One round over the current left and right values, which mixes in keyWords entries,
			// sum and shifted copies of each half. Both halves and sum are truncated to short
			// after each update.
			case -2038999444:{
				int x1 = ~JsonField.class.getName().length();
				int x2 = (0x9a04001 & (JsonField.class.getName().length() & ~x1 & 0x2f85c3d8) + 797295576 + x1
						- ((JsonField.class.getName().length() | x1) & 0x2f85c3d8))
						+ (JsonField.class.getName().length() & 0x80200029 | 0x800000ac);
				int x3 = (short) ((left << IntMix.mix3(x2 | 0x89a040a9, -1985986391, x2)) + keyWords[((~JsonField.class.getName()
						.length() | 0xbf452a29) & 0x4045f890)
						+ (JsonField.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ left + sum;
				int x4 = ~JsonField.class.getName().length();
				int x5 = left >>> ((~((JsonField.class.getName().length() | 0x255d135a | x4)
						- (JsonField.class.getName().length() & 0xdaa2eca5 | x4)) & 0x3910d911)
						+ (JsonField.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
				short word = keyWords[((~JsonField.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
						+ (JsonField.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
				int x6 = -x5;
				int x7 = x6 | word;
				int x8 = x7 - x6 * 2 + (x6 ^ word ^ x7);
				int x9 = -(x8 - x3 - (x8 | ~x3) * 2 - 2);
				// right is updated first, and the new right is then used in the update of left, so
				// these two steps must stay in this order.
				right = (short) IntOps.mix4(right, 3, -(IntOps.mix2(right, x9) | x9 & 2), 1);
				int x10 = (~JsonField.class.getName().length() | 0xdf39fdfe) + 1624126210;
				int x11 = JsonField.class.getName().length() & 0x20c60649 | 0x401044a;
				left = (short) (left - ((short) ((right << (0x64cf374f ^ (x11 & x10) + (x10 | x11))) + keyWords[((~JsonField.class
						.getName().length() | 0xc40a2f76) & 0x9220045)
						+ (JsonField.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | right)
						- (JsonField.class.getName().length() & ~right & sum) + ((JsonField.class.getName().length() | right) & sum)
						^ (right >>> (((~JsonField.class.getName().length() | 0xfe323fd5) & 0xa4910442)
						+ (JsonField.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453)) + keyWords[((~JsonField.class
						.getName().length() | 0xfe9977dc) & 0x314c5004)
						+ (JsonField.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
				int x12 = (~JsonField.class.getName().length() | 0xe76c8087) & 0x8b301688;
				int x13 = JsonField.class.getName().length() & 0x1812164e | 0x10024046;
				int x14 = -x12;
				int x15 = (~x14 & x13) * 2 - (x14 ^ x13);
				sum = (short) (sum - ((0x64cd3706 & x15) * 2 + (-1691170567 - x15)));
				// Counts completed rounds; case 2093236949 compares this counter with its bound to
				// decide whether another round runs.
				round++;
				next = ((~JsonField.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
						+ (JsonField.class.getName().length() & 0x90000c9 | 0x8640001);
				nextMask = 1965034008;
				break;
			}
			// Loads the block at pos: bytes from data around pos are masked, shifted and combined
			// into the 16-bit values left and right. sum and round are then reset, so each block
			// starts its rounds from the same values.
			case -1809249287:{
				byte first = data[(((~JsonField.class.getName().length() | 0x49851a55) & 0x7816f4a)
						+ (JsonField.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + pos];
				int x1 = ((~JsonField.class.getName().length() | 0xff938bda) & 0x18044242)
						+ (JsonField.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
				int x2 = ClassMath.mix(JsonField.class, first) + (JsonField.class.getName().length() & x1);
				int x3 = (JsonField.class.getName().length() | x1) - (first | x1) + x2;
				int x4 = ((~JsonField.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
						+ (JsonField.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
				byte second = data[(x4 & pos) * 2 + (x4 ^ pos)];
				Class<JsonField> type = JsonField.class;
				int x5 = ~JsonField.class.getName().length();
				int x6 = ClassMath.mix(type, 0x21e66ae5 | x5) + (JsonField.class.getName().length() & 0x82840061);
				left = (short) ((second & (0x8b85418e ^ (JsonField.class.getName().length() | 0x82840061)
						- (x5 | 0xa3e66ae5) + x6 + (JsonField.class.getName().length() & 0x83004100 | 0x9014110)))
						<< (((~JsonField.class.getName().length() | 0xa11abde7) & 0x8626115)
						+ (JsonField.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | x3);
				int x7 = ~JsonField.class.getName().length();
				int x8 = 0x8ea7bb41 ^ ((~x7 & 0xde072d27) + x7 | 0x797d4fbc) - 2038255548
						+ (JsonField.class.getName().length() & 0x8a19240 | 0x8250b00);
				int x9 = -pos;
				int x10 = x9 | x8;
				byte third = data[x10 - x9 * 2 + (x8 ^ x9 ^ x10)];
				int x11 = ~JsonField.class.getName().length();
				int x12 = (0xf41909d4 | x11) - 1591672428 - (x11 | 0xf53909d4);
				int x13 = JsonField.class.getName().length() & 0x1601008 | 0x10401868;
				int x14 = third & (0xb1611903 ^ (x13 | x12) - (JsonField.class.getName().length() & ~x12 & x13)
						+ (x13 & (x12 | JsonField.class.getName().length())));
				int x15 = (~JsonField.class.getName().length() | 0xc3db662f) & 0x20844001;
				int x16 = JsonField.class.getName().length() & 0x20042840 | 0x2940;
				int x17 = data[(0x20846942 ^ (x16 & x15) + (x15 | x16)) + pos] & (((~JsonField.class.getName().length()
						| 0x47df7d9) & 0x4a0c04a9) + (JsonField.class.getName().length() & 0x4a801160 | 0xa0801940)
						^ 0xea8c1d16);
				int nameLength3 = JsonField.class.getName().length();
				right = (short) (x14 | x17 << (((0x6a0f8294 | ~nameLength3 - nameLength3 + nameLength3) & 0x1ab35a6e)
						+ (JsonField.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
				int x18 = ~JsonField.class.getName().length();
				sum = 0x2d2fd8ad ^ (0xafe615e4 | x18) + 311432716 - (x18 | 0xbff617ec)
						+ (JsonField.class.getName().length() & 0x10500249 | 0xc0400841);
				int x19 = ~JsonField.class.getName().length();
				int x20 = 0x540a0512 & (JsonField.class.getName().length() & ~x19 & 0x56e9daf) + 91135407 + x19
						- ((x19 | JsonField.class.getName().length()) & 0x56e9daf);
				int x21 = JsonField.class.getName().length() & 0xd0100010 | 0x833000a0;
				int x22 = -x20;
				round = 0xd73a05b2 ^ (~x22 & x21) - (x22 & ~x21);
				sumA = (~JsonField.class.getName().length() | 0xdfefffff) - -806798471
						+ (JsonField.class.getName().length() & 0x28382801 | 0x9282829);
				sumB = 1174056570 - sumA;
				sumC = -1174056571;
				// The next state is computed from sumA, sumB and sumC and assigned directly;
				// because continue skips the loop's final XOR, nextMask is not applied here.
				state = (sumA & sumC) * 2 + sumB;
				continue;
			}
			case -1740520186:{
				// Allocates keyWords and resets pos to 0, so that the case at -1489518479 can fill
				// keyWords one entry at a time.
				keyWords = new short[((~JsonField.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
						+ (JsonField.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
				pos = ((~JsonField.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
						+ (JsonField.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
				int x1 = (~JsonField.class.getName().length() | 0x649dba54) & 0x34011001;
				int x2 = JsonField.class.getName().length() & 0x10006009;
				jump = (JsonField.class.getName().length() & ~x2 & 0x406008) + 4218888 + x2
						- ((x2 | JsonField.class.getName().length()) & 0x406008) + x1;
				jumpMask = 434661073;
				state = jumpMask ^ jump;
				continue;
			}
			// Builds keyWords[pos] from two bytes of key, one masked and one shifted, and then
			// advances pos. key must therefore have enough bytes for every index this case
			// computes, or an ArrayIndexOutOfBoundsException is thrown.
			case -1489518479:{
				int nameLength3 = JsonField.class.getName().length();
				int x1 = (0x85a08468 & 516782023 - nameLength3 + (-(-1 - nameLength3) - 1 | 0xe1328838))
						+ (JsonField.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
				int x2 = key[(~pos & x1) * (~x1 & pos) + (x1 & pos) * (x1 | pos)] & (((~JsonField.class.getName()
						.length() | 0x8fb561ca) & 0xd4011a85)
						+ (JsonField.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
				int x3 = ~JsonField.class.getName().length();
				int x4 = JsonField.class.getName().length() & 0x2203110 | 0x200d300;
				int x5 = -(0x4622098 & (~x3 & 0x965780aa) + x3);
				byte keyByte = key[(0x662f39a ^ (~x5 & x4) * 2 - (x5 ^ x4)) * pos + ((ClassMath.mix(JsonField.class, -1)
						| 0xfff7dfff) - -67641369 + (JsonField.class.getName().length() & 0x82042 | 0x642) ^ 0x408265b)];
				int x6 = ~JsonField.class.getName().length();
				int x7 = (keyByte & ((0x279022c0 & x6 + 1314070430 - (x6 & 0x4e531f9e))
						+ (JsonField.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
						<< ((ClassMath.mix(JsonField.class, -1) | 0xfdfffffe) - -1107366402
						+ (JsonField.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
				// The sum is cast to short, so bits above 16 are dropped.
				keyWords[pos] = (short) ((x7 ^ x2) + (x2 & x7));
				pos++;
				next = ((ClassMath.mix(JsonField.class, -1) | 0xf60b90ce) & 0x4505ac40)
						+ (JsonField.class.getName().length() & 0x9843d10 | 0x88801110);
				nextMask = -533943416;
				break;
			}
			// Handles the trailing bytes that lie outside whole blocks: the byte at data.length -
			// pos is XORed with a key byte and stored back into data, and then pos is decreased by
			// one.
			case -473033593:{
				int dataLength = data.length;
				int x1 = -pos;
				int x2 = -dataLength;
				int x3 = x2 | x1;
				byte last = data[data.length - pos];
				int nameLength3 = JsonField.class.getName().length();
				// The key index is pos modulo a computed bound, so for a positive pos it stays
				// between 0 and that bound minus 1.
				data[x3 - x2 * 2 + (x2 ^ x1 ^ x3)] = (byte) (last ^ key[pos % (((0xcb9e47bd
						| nameLength3 - 1 - nameLength3 * 2) & 0x58d38068)
						+ (JsonField.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
				pos--;
				int x4 = (ClassMath.mix(JsonField.class, -1) | 0x6d1bd13) & 0x468d5000;
				int x5 = JsonField.class.getName().length() & 0x400c4082;
				next = IntCombiner.combine4(x5, 0xeffdfb7c | -x5 - 1, 268567684, x4);
				nextMask = 836032333;
				break;
			}
			// Compares pos with a computed limit to decide whether key-word setup continues or
			// control moves on to the block phase.
			case 766056152:{
				int x1 = (~JsonField.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
				int nameLength3 = JsonField.class.getName().length();
				int x2 = nameLength3 + 84675108 - (nameLength3 | 0x50c0a24);
				if(pos < (0x6dcd8f6b ^ (~x2 & 0x24440d24) + x2 + x1)){
					int x3 = (~JsonField.class.getName().length() | 0x6ffb14d6) & 0x72014033;
					int x4 = JsonField.class.getName().length() & 0x10025821 | 0xa1888;
					next = IntCombiner.combine3(x3 | x4, 2, ~x3 ^ x4);
					nextMask = -717449014;
					break;
				}
				next = ((~JsonField.class.getName().length() | 0xa7e82fde) & 0xa0612419)
						+ (JsonField.class.getName().length() & 0x40094861 | 0x50084862);
				nextMask = -887872332;
				break;
			}
			// Sets pos to data.length modulo a computed divisor, which is the number of trailing
			// bytes the case at -473033593 works through while counting down.
			case 974072829:{
				int dataLength = data.length;
				int x1 = (~JsonField.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
				int x2 = JsonField.class.getName().length() & 0xf006550 | 0x65003700;
				int x3 = -x1;
				pos = dataLength % (0x6f267ff2 ^ (~x3 & x2) - (x3 & ~x2));
				next = ((~JsonField.class.getName().length() | 0x3b134ac3) & 0x820c1403)
						+ (JsonField.class.getName().length() & 0x900c5408 | 0x11004008);
				nextMask = -195569723;
				break;
			}
			// Starts the block phase: pos returns to the first block, and blockEnd is data.length
			// rounded down to a multiple of the computed divisor, so no block read can go past the
			// end of data.
			case 998066383:
				pos = ((ClassMath.mix(JsonField.class, -1) | 0x12b95885) & 0x16208a48)
						+ ((JsonField.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
				blockEnd = data.length - data.length % (((~JsonField.class.getName().length() | 0x15dacef5) & 0x501e1a02)
						+ (JsonField.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
				next = ((~JsonField.class.getName().length() | 0xaef59c61) & 0x2ec1453)
						+ (JsonField.class.getName().length() & 0x91180012 | 0xb9102a00);
				nextMask = 1002689495;
				break;
			// The only exit point: data has been transformed in place by the time this case is
			// reached.
			case 1314339506:
				return;
			// While pos is positive, the trailing-byte case runs again; once it reaches 0, control
			// jumps to another state.
			case 1734050766:{
				int x1 = ~JsonField.class.getName().length();
				if(pos > 0){
					int nameLength3 = JsonField.class.getName().length();
					next = ((x1 | 0xeffadc8e) & 0x10d1006a)
							+ (0xa086800 | nameLength3 + 402735200 - (nameLength3 | 0x18014060));
					nextMask = -115901203;
					break;
				}
				int x2 = JsonField.class.getName().length() & 0x1120000 | 0x21004004;
				int x3 = -((x1 | 0x5a0ddfdd) & 0x18120300);
				jump = (~x3 & x2) - (x3 & ~x2);
				jumpMask = 2001041846;
				state = jumpMask ^ jump;
				continue;
			}
			// Writes left and right back into data as four bytes at offsets computed from pos,
			// each masked to a byte. pos then moves forward by four to the next block.
			case 1771480224:{
				data[(((~JsonField.class.getName().length() | 0x422fd499) & 0x4a01800a)
						+ (JsonField.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + pos] = (byte) ((((~JsonField.class
						.getName().length() | 0x5f9a85fe) & 0x1808350)
						+ ((JsonField.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
						& left);
				int x1 = (((~JsonField.class.getName().length() | 0xad39fb88) & 0x2a212880)
						+ (JsonField.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + pos;
				int x2 = (~JsonField.class.getName().length() | 0x15e46274) & 0x20b53110;
				int nameLength3 = JsonField.class.getName().length();
				data[x1] = (byte) (left
						>> (x2 + (nameLength3 + 558960896 - (nameLength3 | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
						& (((~JsonField.class.getName().length() | 0x7df43de4) & 0x3d300832)
						+ (JsonField.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
				int x3 = ((~JsonField.class.getName().length() | 0x2aa0b538) & 0x8230514)
						+ (JsonField.class.getName().length() & 0x30024 | 0x801010e0);
				int x4 = (~JsonField.class.getName().length() | 0xc3c2f477) & 0x2878811c;
				int nameLength4 = JsonField.class.getName().length();
				int x5 = ~((0x38b80309 & nameLength4) + 276825601 - (nameLength4 & 0x10800201));
				int x6 = -x4;
				data[-2009917962 - x3 - (~x3 | 0x883315f6) * 2 - 2 + pos] = (byte) (((~x6 - x5) * 2
						+ (x5 + x6 + 1) ^ 0x38f887e2) & right);
				int x7 = (((~JsonField.class.getName().length() | 0xbf552bf4) & 0x1a230910)
						+ (JsonField.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + pos;
				Class<JsonField> type = JsonField.class;
				int x8 = ~JsonField.class.getName().length();
				int x9 = ClassMath.mix(type, 0x4763fdfc | x8) + (JsonField.class.getName().length() & 0x2831c0e0);
				int x10 = right >> (0x7cbdc0fa ^ (JsonField.class.getName().length() | 0x2831c0e0) - (x8 | 0x6f73fdfc)
						+ x9 + (JsonField.class.getName().length() & 0x68940010 | 0x548c0012));
				int x11 = (~JsonField.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
				int x12 = JsonField.class.getName().length() & 0x20884062 | 0xaa028042;
				int x13 = -x11;
				data[x7] = (byte) (x10 & (0xffcac419 ^ (~x13 & x12) - (x13 & ~x12)));
				pos += 4;
				next = ((~JsonField.class.getName().length() | 0xf5bfd72f) & 0x13002210)
						+ (JsonField.class.getName().length() & 0x2002010 | 0x21402);
				nextMask = -1824662634;
				break;
			}
			// While round is below a computed bound, another round is started by assigning state
			// directly; after that, control leaves the round loop through next and nextMask.
			case 2093236949:{
				if(round < (((~JsonField.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
						+ (JsonField.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)){
					sumA = ((~JsonField.class.getName().length() | 0x4d5991b8) & 0x21320709)
							+ (JsonField.class.getName().length() & 0x34222601 | 0x14002004);
					sumB = -1287294623 - sumA;
					sumC = 1287294622;
					state = (sumA & sumC) * 2 + sumB;
					continue;
				}
				int x1 = ~JsonField.class.getName().length();
				next = (0x4411012e & -1207265904 + x1 + (-x1 - 1 | 0x47f56a70))
						+ (JsonField.class.getName().length() & 0x4d110460 | 0x9000440);
				nextMask = 612868558;
				break;
			}
			// Any state value without its own case gets a computed next value here, so the loop
			// always has a defined next state and does not stop on an unknown value.
			default:{
				int x1 = ~JsonField.class.getName().length();
				int x2 = (0xed53ecfc | x1) + 45165696 - (x1 | 0xeff3ecfc);
				next = IntOps.mix4(x2, 3, -IntOps.mix2(x2, JsonField.class.getName().length() & 0x2a00020 | 0x94020220), 1);
				nextMask = -361272203;
				break;
			}
			}
			// All cases that end with break are combined here; the cases that end with continue
			// never reach this line.
			state = next ^ nextMask;
		}
	}
}
